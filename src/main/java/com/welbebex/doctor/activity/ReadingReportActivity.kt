/*
 * Shows a report's images in a swipeable pager. When the report has no remark yet, the user can
 * type and submit one; otherwise the existing remark is shown read-only and the input areas are
 * hidden. readReport must run before setupViews, because the pager and the mode choice read the
 * lateinit reportModel and images that it fills. In input mode, a one-shot layout listener
 * measures the soft keyboard and sizes a spacer view, and the comment button swaps the normal bar
 * for the input bar. A successful submit stores the text as the remark, returns the updated model
 * as the result and closes the screen.
 */
package com.welbebex.doctor.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.welbebex.doctor.R
import com.welbebex.doctor.model.ReportModel
import com.welbebex.doctor.view.PhotoView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.DensityUtil
import util.Logger

/**
 * 解片，需要处理软键盘
 */
class ReadingReportActivity : BaseActivity() {

    /**
     * Arrives as the "report" extra. Its remark decides whether the screen is editable, and the
     * model is sent back with the new remark after a submit.
     */
    private lateinit var reportModel: ReportModel

    /**
     * Image URLs split from the comma-separated imgUrl, with one pager page each; "a.jpg,b.jpg"
     * gives two pages.
     */
    private lateinit var images: List<String>

    private val pageViews = mutableListOf<View>()

    /**
     * 键盘高度
     */
    private var keyboardHeight = 0

    companion object {
        @JvmStatic
        fun start(fragment: Fragment, reportModel: ReportModel, requestCode: Int) {
            val intent = Intent(fragment.context, ReadingReportActivity::class.java)
            intent.putExtra("report", reportModel)
            // Only a report without a remark is started for a result, because only then can this
            // screen change it and send it back. A report that already has a remark opens without
            // a result.
            if (reportModel.remark.isNullOrEmpty()) {
                fragment.startActivityForResult(intent, requestCode)
            } else {
                fragment.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_reading_report

    override fun readReport(intent: Intent) {
        // The extra is cast without a check, so launching without a ReportModel under "report"
        // throws here.
        reportModel = intent.getSerializableExtra("report") as ReportModel
        images = reportModel.imgUrl.split(",")
    }

    override fun isBackEnabled() = true


    /**
     * 初始化所有控件
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        // The pager is set up in both modes; only the bottom area depends on whether a remark
        // exists.
        initImagePager()
        if (reportModel.remark.isNullOrEmpty()) {
            registerKeyboardListener()
            bindCommentViews()
        } else {
            // Read-only mode: the remark is shown under a fixed label, and both the normal bar and
            // the comment input stay hidden, so nothing can be submitted.
            findViewById<TextView>(R.id.vReadingResult).text = "解读结果:\n" + reportModel.remark
            findViewById<LinearLayout>(R.id.vNormal).visibility = View.GONE
            findViewById<LinearLayout>(R.id.vCommentContainer).visibility = View.GONE
        }
    }

    /**
     * 监听键盘的弹出和关闭
     * 如果发生弹出，那么测量键盘的高度
     */
    private fun registerKeyboardListener() {
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                // The visible frame shrinks when the keyboard covers the window, while the decor
                // view keeps its full height, so comparing the two reveals the keyboard.
                decorView.getWindowVisibleDisplayFrame(rect)
                val displayHeight = rect.bottom - rect.top
                val height = decorView.height
                Logger.log(
                    "ReadingReportActivity",
                    "displayHeight=" + displayHeight + ",height=" + height + ",statusBarHeight=" + DensityUtil.getStatusBarHeight(
                        act
                    )
                )
                // A visible area under 80% of the window is taken as an open keyboard. For
                // example, height 2000 and visible 1200 give 0.6, so keyboardHeight becomes 2000 −
                // 1200 − a 60 px status bar = 740.
                if (displayHeight / height.toDouble() < 0.8) {
                    keyboardHeight = height - displayHeight - DensityUtil.getStatusBarHeight(act)
                    // The vKeyboardHeight view is resized to the measured height and made visible.
                    val view = findViewById<View>(R.id.vKeyboardHeight)
                    val params = view.layoutParams as LinearLayout.LayoutParams
                    params.height = keyboardHeight
                    view.layoutParams = params
                    view.visibility = View.VISIBLE
                    // The listener is removed after the first match, so the height is measured
                    // once per screen and later keyboard changes never resize the spacer.
                    decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * 绑定评论内容相关功能
     */
    private fun bindCommentViews() {
        val vContentEt = findViewById<EditText>(R.id.vContentEt)
        // Tapping the comment entry switches from the normal bar to the input bar and focuses the
        // field before asking for the keyboard.
        findViewById<TextView>(R.id.vComment).setOnClickListener {
            findViewById<LinearLayout>(R.id.vNormal).visibility = View.GONE
            findViewById<LinearLayout>(R.id.vCommentContainer).visibility = View.VISIBLE
            vContentEt.requestFocus()
            showKeyboard(vContentEt)
        }
        vContentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Submit stays disabled while the field is empty; any character, whitespace
                // included, enables it.
                findViewById<TextView>(R.id.vSubmit).isEnabled = s.toString().isNotEmpty()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
        findViewById<TextView>(R.id.vSubmit).setOnClickListener {
            submitReading(vContentEt.text.toString())
        }
    }


    /**
     * 初始化图片轮播相关的View
     */
    @SuppressLint("SetTextI18n")
    private fun initImagePager() {
        // onPageSelected is not called for the initial page, so the counter starts at "1" here,
        // and the total is fixed from images.size.
        findViewById<TextView>(R.id.currentPos).text = "1"
        findViewById<TextView>(R.id.allSize).text = "/${images.size}"
        findViewById<ViewPager>(R.id.imagePager).adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun getCount(): Int {
                return images.size
            }

            // Each page is inflated, attached to the container and returned as its own key.
            // isViewFromObject matches that key by identity, and destroyItem detaches it again.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = LayoutInflater.from(
                    act
                ).inflate(
                    R.layout.item_zoomimageview, null
                )
                container.addView(view)
                pageViews.add(view)
                val zoomImageView =
                    view.findViewById<PhotoView>(R.id.mZoomImageView)
                val tv_current_page =
                    view.findViewById<TextView>(R.id.tv_current_page)
                val tv_page_size = view.findViewById<TextView>(R.id.tv_page_size)

                //单击图片时收起评论输入
                zoomImageView.setOnViewTapListener { _, _, _ ->
                    if (findViewById<LinearLayout>(R.id.vCommentLayout).visibility == View.VISIBLE) {
                        // Tapping an image while the comment layout is visible hides the keyboard
                        // and swaps the input container back to the normal bar.
                        hideKeyboard()
                        findViewById<LinearLayout>(R.id.vCommentContainer).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.vNormal).visibility = View.VISIBLE
                    }
                }
                val loadingBar =
                    view.findViewById<ProgressBar>(R.id.pb_loading)
                // Each page also carries its own position label; the second of five images shows
                // "2/" and "5".
                tv_current_page.text = (position + 1).toString() + "/"
                tv_page_size.text = "" + images.size
                //加载图片：
                Glide.with(
                    /* context = */ act
                ).load(
                    /* string = */ images[position]
                ).into(
                    /* target = */ object : DrawableImageViewTarget(zoomImageView) {
                        // Lets the base target display the drawable, then hides the spinner;
                        // onResourceReady delegates here.
                        fun showImage(
                            resource: Drawable,
                            transition: Transition<in Drawable?>?
                        ) {
                            super.onResourceReady(resource, transition)
                            loadingBar.visibility = View.GONE
                        }

                        // A failed load also hides the spinner, so it does not stay visible after
                        // the request ends.
                        override fun onLoadFailed(placeholder: Drawable?) {
                            super.onLoadFailed(placeholder)
                            loadingBar.visibility = View.GONE
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                            showImage(resource!!, transition)
                        }

                        // The spinner appears when the request starts and is hidden by either
                        // outcome above.
                        override fun onStart() {
                            super.onStart()
                            loadingBar.visibility = View.VISIBLE
                        }
                    }
                )
                return view
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }
        findViewById<ViewPager>(R.id.imagePager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so index 0 is displayed as page 1.
                findViewById<TextView>(R.id.currentPos).text = (position + 1).toString()
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

        })
    }

    private fun submitReading(content: String) {
        ApiClient.getInstance().getApi().submitReportReading(reportModel.id, content)
            .compose(RxSchedulers.applySchedulers()).compose(lifecycleTransformer())
            .subscribe(object : ApiObserver<Any?>(act, true) {
                override fun onSuccess(result: Any?) {
                    hideKeyboard()
                    findViewById<LinearLayout>(R.id.vCommentContainer).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.vNormal).visibility = View.GONE
                    findViewById<TextView>(R.id.vReadingResult).text = content
                    // The remark is written into the model, and the model is put back into this
                    // activity's intent. That intent is returned with RESULT_OK, so a fragment
                    // that started this screen for a result receives the updated report.
                    reportModel.remark = content
                    intent.putExtra("report", reportModel)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
    }

}

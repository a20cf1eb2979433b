/*
 * Displays one TcmImageData passed under the "data" extra as an optional header grid of up to two
 * images above a list of question and answer rows. Companion.start packs the data into the intent,
 * parseIntent unpacks it into the data field, and initViews builds both adapters from that field.
 * The header appears only when image1 or image2 is non-empty. Rows are filled only when the
 * problems and answers lists are both non-null and the same length.
 */
package com.welbebex.doctor.recipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.adapter.GridImageAdapter;
import com.welbebex.doctor.adapter.TCMAnswerAdapter;
import com.welbebex.doctor.model.Answer;

import event.TcmImageData;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TcmImageAndQuestionActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Set once in parseIntent. Every read in initViews rechecks it and throws
     * UninitializedPropertyAccessException if it was never set, so initViews depends on
     * parseIntent running first.
     */
    private TcmImageData data;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recycleview;
    }

    @Override
    protected void parseIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The "data" extra is required: a missing value makes checkNotNull throw at once, and a
        // Parcelable of another type fails the cast.
        Parcelable parcelableExtra = intent.getParcelableExtra("data");
        Intrinsics.checkNotNull(parcelableExtra);
        this.data = (TcmImageData) parcelableExtra;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("舌像、面相");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        TCMAnswerAdapter answerAdapter = new TCMAnswerAdapter(R.layout.adapter_item_tcm_answer);
        // The vertical list fills the screen, and the image grid is attached as its header so it
        // scrolls with the rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(answerAdapter);
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_color));
        TcmImageData imageData = this.data;
        if (imageData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            imageData = null;
        }
        CharSequence image1 = imageData.getImage1();
        // noImages starts true and turns false once image1 has text. image2 is consulted only when
        // image1 is null or empty, so the flag ends true just when both are null or empty.
        boolean noImages = true;
        if (!(image1 == null || image1.length() == 0)) {
            noImages = false;
        }
        if (noImages) {
            TcmImageData secondImageData = this.data;
            if (secondImageData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                secondImageData = null;
            }
            CharSequence secondImage = secondImageData.getImage2();
            noImages = secondImage == null || secondImage.length() == 0;
        }
        // The image header is shown when at least one image is present
        if (!noImages) {
            View header = LayoutInflater.from(this).inflate(R.layout.layout_tcm_image, null);
            RecyclerView imageRecyclerView = (RecyclerView) header.findViewById(R.id.image_recyclerview);
            // Images are laid out three per row, so one or two images sit on a single row.
            imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            GridImageAdapter gridImageAdapter = new GridImageAdapter(R.layout.adapter_item_image_selector);
            imageRecyclerView.setAdapter(gridImageAdapter);
            // Only non-empty URLs are added, image1 before image2. For example, an empty image1
            // and an image2 of "b.jpg" give a one-cell grid holding b.jpg.
            ArrayList images = new ArrayList();
            TcmImageData image1Data = this.data;
            if (image1Data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                image1Data = null;
            }
            CharSequence image1Text = image1Data.getImage1();
            if (!(image1Text == null || image1Text.length() == 0)) {
                TcmImageData image1Source = this.data;
                if (image1Source == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    image1Source = null;
                }
                String image1Url = image1Source.getImage1();
                Intrinsics.checkNotNull(image1Url);
                images.add(image1Url);
            }
            TcmImageData image2Data = this.data;
            if (image2Data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                image2Data = null;
            }
            CharSequence image2 = image2Data.getImage2();
            if (!(image2 == null || image2.length() == 0)) {
                TcmImageData image2Source = this.data;
                if (image2Source == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    image2Source = null;
                }
                String image2Url = image2Source.getImage2();
                Intrinsics.checkNotNull(image2Url);
                images.add(image2Url);
            }
            gridImageAdapter.setNewData(images);
            answerAdapter.addHeaderView(header);
        }
        TcmImageData problemsData = this.data;
        if (problemsData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            problemsData = null;
        }
        // Rows are built only when both lists exist and have equal size, since they are paired by
        // index. With three problems and two answers no rows are shown, though the image header
        // still is.
        if (problemsData.getProblems() != null) {
            TcmImageData answersData = this.data;
            if (answersData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                answersData = null;
            }
            if (answersData.getAnswers() != null) {
                TcmImageData problemsSizeData = this.data;
                if (problemsSizeData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    problemsSizeData = null;
                }
                List<String> problems = problemsSizeData.getProblems();
                Intrinsics.checkNotNull(problems);
                int size = problems.size();
                TcmImageData answersSizeData = this.data;
                if (answersSizeData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    answersSizeData = null;
                }
                List<String> answers = answersSizeData.getAnswers();
                Intrinsics.checkNotNull(answers);
                if (size == answers.size()) {
                    ArrayList answerList = new ArrayList();
                    TcmImageData loopData = this.data;
                    if (loopData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        loopData = null;
                    }
                    List<String> allProblems = loopData.getProblems();
                    Intrinsics.checkNotNull(allProblems);
                    int problemCount = allProblems.size();
                    // Problem i is paired with answer i, wrapped in a one-element list, so
                    // problems [p0, p1] and answers [a0, a1] yield Answer(p0, [a0]) and Answer(p1,
                    // [a1]).
                    for (int i = 0; i < problemCount; i++) {
                        TcmImageData problemData = this.data;
                        if (problemData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("data");
                            problemData = null;
                        }
                        List<String> currentProblems = problemData.getProblems();
                        Intrinsics.checkNotNull(currentProblems);
                        String problem = currentProblems.get(i);
                        TcmImageData answerData = this.data;
                        if (answerData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("data");
                            answerData = null;
                        }
                        List<String> currentAnswers = answerData.getAnswers();
                        Intrinsics.checkNotNull(currentAnswers);
                        answerList.add(new Answer(problem, CollectionsKt.listOf(currentAnswers.get(i))));
                    }
                    answerAdapter.setNewData(answerList);
                }
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Launches this screen, writing data under the same "data" key that parseIntent reads.
         * Starting the activity without that extra makes parseIntent throw.
         */
        public final void start(Context context, TcmImageData data) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(data, "data");
            Intent intent = new Intent(context, TcmImageAndQuestionActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }
}

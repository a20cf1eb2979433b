/*
 * Shows the doctor's card: name, id, hospital, department and title from preferences, a QR code
 * encoding the stored medDocInfoId, and a profile photo fetched by ImageLoader. GetQrCodeBitmap
 * builds the QR image from a ZXing bit matrix, while head_iv is filled asynchronously when the
 * photo arrives. Taps go through click, which handles going back, copying a fixed promotion link
 * to the clipboard, or saving the drawn QR view to the system gallery. Saving happens only after a
 * confirmation dialog, via createBitmap and then saveBitmap.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.welbebex.doctor.R;
import com.welbebex.doctor.util.MediaScanner;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.view.CircleImageView;

import java.util.Hashtable;

public class MyTwoDimentionCodeActivity extends IjActivity{
	Activity act;
	@InjectView(R.id.back)ImageView back;
	@InjectView(R.id.blag_business_card_btn)Button blag_business_card_btn;
	@InjectView(R.id.save_in_phone_btn)Button save_in_phone;
	@InjectView(R.id.share_to_doctor_btn)Button share_to_doctor_btn;
	@InjectView(R.id.copy_link_btn)Button copy_link_btn;
	@InjectView(R.id.share_to_patient_btn)Button share_to_patient_btn;
	@InjectView(R.id.dimetion_code_iv)ImageView dimetion_code_iv;
	@InjectView(R.id.actionBar)View actionBar;
	@InjectView(R.id.tz_id_tv)TextView tz_id_tv;
	@InjectView(R.id.hospital_tv)TextView hospital_tv;
	@InjectView(R.id.division_tv)TextView division_tv;
	@InjectView(R.id.position_tv)TextView position_tv;
	@ID("test_tv")private TextView test_tv;
	/**
	 * usrUserId holds the medDocInfoId preference value, which is both displayed and encoded in
	 * the QR code.
	 */
	private String usrUserId, hospitalName, deptName, title, name;
	private ClipboardManager cm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_dimention_code);
		// Must run after setContentView so the @InjectView fields are bound before the code below
		// uses them.
		ButterKnife.inject(this);
		act = this;
		initTitleBar(actionBar, act, "我的二维码", "");
		imagePhoto = SPreferencesmyy.getData(mContext, "photo", "").toString();
		cm = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		name = SPreferencesmyy.getData(mContext, "name", "").toString();
		test_tv.setText(name);
		usrUserId = SPreferencesmyy.getData(mContext, "medDocInfoId", "")
				.toString();
		tz_id_tv.setText(usrUserId);
		hospitalName = SPreferencesmyy.getData(mContext, "hospitalName", "")
				.toString();
		hospital_tv.setText(hospitalName);
		deptName = SPreferencesmyy.getData(mContext, "deptName", "").toString();
		division_tv.setText(deptName);
		title = SPreferencesmyy.getData(mContext, "title", "").toString();
		position_tv.setText(title);
			// The ImageLoader singleton is initialised with the default configuration each time
			// the screen is created. The options show error_icon while loading, for an empty URI
			// and on failure, cache in memory and on disk, and decode as RGB_565.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.error_icon)
					.showImageForEmptyUri(R.drawable.error_icon)
					.showImageOnFail(R.drawable.error_icon).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
				// No QR code is drawn when the id is empty; an encoding error is caught and only a
				// toast is shown, leaving the image view as laid out.
				if (!TextUtils.isEmpty(usrUserId)) {
					try {
						Bitmap bitmap = GetQrCodeBitmap(usrUserId,BarcodeFormat.QR_CODE);
						dimetion_code_iv.setImageBitmap(bitmap);
					} catch (Exception e) {
						Toast.makeText(this, "出错！", 3000).show();
					}
				}
			// No request is made for an empty photo value; only onLoadingComplete acts, so a
			// failed or cancelled load leaves head_iv unchanged.
			if (!TextUtils.isEmpty(imagePhoto)) {
				imageLoader.loadImage(imagePhoto, options,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								head_iv.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}
						});
			}

	}

	/**
	 * The annotation lists raw resource ids. The switch below handles back, copy_link_btn and
	 * save_in_phone_btn, and any other id falls to default and does nothing.
	 */
	@OnClick({2131361932, 2131362250, 2131362251, 2131362252, 2131362253})
	   public void click(View view) {
		switch (view.getId()) {
		   case R.id.back:
		    act.onBackPressed();
		    break;
		   case R.id.copy_link_btn:
			   // Replaces whatever was on the clipboard with a fixed link string.
			   cm.setText("www.baidu.com");
			   showToast("已经复制推广链接到剪切板");
			   break;
		   case R.id.save_in_phone_btn:
			   // Saving is deferred to the positive button; the negative button only closes the
			   // dialog.
			   AlertDialog.Builder mBuilder=new AlertDialog.Builder(mContext);
			   mBuilder.setTitle("提示");
			   mBuilder.setMessage("是否保存图片到相册");
			   mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Captures what dimetion_code_iv currently draws, so a view that never got a
					// QR bitmap saves a blank image of the view's size.
					Bitmap mBitmap=createBitmap(dimetion_code_iv);
					saveBitmap(mBitmap);
				}
			});
			   mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			   AlertDialog mDialog=mBuilder.create();
			   mDialog.show();
			   break;
		   default:
			   break;
		   }
}
	@ID("head_iv") private CircleImageView head_iv;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	private String imagePhoto;
	/**
	 * Renders the view into a new ARGB_8888 bitmap of its current size; the view must already be
	 * laid out, because Bitmap.createBitmap throws for a width or height of 0.
	 */
	private Bitmap createBitmap(View v){
		  Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
		  Canvas canvas = new Canvas(bitmap);
		  v.draw(canvas);
		  return bitmap;
	}
	
	
/**
 * Asks ZXing for a 400 by 400 matrix with UTF-8 as the character set, so non-ASCII text is encoded
 * as UTF-8; encode failures propagate as WriterException.
 */
public  Bitmap GetQrCodeBitmap(String string,BarcodeFormat mBarcodeFormat) throws WriterException{
	
		MultiFormatWriter writer = new MultiFormatWriter();
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
	   BitMatrix matrix = writer.encode(string, mBarcodeFormat, 400, 400, hst);
	   // Dimensions are read back from the matrix instead of being assumed to be 400.
	   int width = matrix.getWidth();
	   int height = matrix.getHeight();
	   int[] pixels = new int[width * height];  
	   for(int y = 0; y < height; y++) {  
	           for(int x = 0; x < width; x++) {  
	               // Set modules become opaque black; unset pixels stay 0, which in ARGB is fully
	               // transparent rather than white. Index is y*width+x, so x=3, y=2 in a 400-wide
	               // matrix is 803.
	               if(matrix.get(x, y)) {  
	                   pixels[y * width + x] = 0xff000000;  
	               }  
	           }  
	       }  
	       Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	       // Stride equals width because pixels is packed row after row with no padding.
	       bitmap.setPixels(pixels, 0, width, 0, 0, width, height); 
	       return bitmap; 
}
private void saveBitmap(Bitmap bitmap){ 
	
    try {
	    	 // insertImage stores the bitmap with an empty title and description and returns the
	    	 // new item's URI string, or null on failure; a null result skips the scan and shows
	    	 // no toast.
	    	 String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
	    	 if (!TextUtils.isEmpty(url)) {
	    	  MediaScanner mediaScanner = new MediaScanner(MyTwoDimentionCodeActivity.this);
	    	  String fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
	    	  String[] filePaths = new String[1];
	    	  String[] mimeTypes = new String[1];
	    	  // The scanner gets one path, the external storage root, paired with the MIME type
	    	  // mapped from the png extension.
	    	  filePaths[0] = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
	    	  mimeTypes[0] = fileMimeType;
	    	  mediaScanner.scanFiles(filePaths, mimeTypes);
	    	  showToast("已经保存到系统相册");
	    	 }
    } catch (Exception e) {
    	// Any exception from inserting or scanning is logged and reported to the user with a
    	// save-failed toast.
    	e.printStackTrace();
    	showToast("保存失败");
    }
} 
	
}

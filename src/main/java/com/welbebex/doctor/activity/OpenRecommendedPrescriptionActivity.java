/*
 * Shows one drug passed in through intent extras and lets the doctor set a purchase quantity, by
 * the plus and minus views or by typing. Each path reparses the quantity into buynumber,
 * multiplies it by the parsed unit price in marketprice_sp_all, and writes the total into
 * tvmarketprice_sp. The watcher and the handler hand off to each other. Both buttons detach the
 * watcher while they rewrite the field, so their own edits do not trigger a recompute. The confirm
 * button returns the drug fields, the quantity and the displayed total as an OK result.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.doctor.R;

public class OpenRecommendedPrescriptionActivity extends IjActivity implements
		View.OnClickListener {

	private String name_spi;
	private String description_spi;
	private String norm_spi;
	private String limitnum_sp;
	private String remark_sp;
	private String producer_spi;
	private String numberyaopin;
	private String allamount;

	// 协定零售价
	private String marketprice_sp;

	/**
	 * The current quantity; it is reparsed from the edit box before every use, so the text field
	 * stays the source of truth.
	 */
	private int buynumber;

	// 编辑框
	@ID("etbuydocnum")
	private EditText etbuydocnum;

	@ID("tvdocjia")
	private TextView tvdocjia;
	@ID("tvdocjian")
	private TextView tvdocjian;

	@ID("btokchocie")
	private Button btokchocie;

	@ID("tvname_spi")
	private TextView tvname_spi;

	// 规格药品
	@ID("tvnorm_spi")
	private TextView tvnorm_spi;

	// 药品生产商
	@ID("tvproducer_spi")
	private TextView tvproducer_spi;

	@ID("tvremark_sp")
	private TextView tvremark_sp;

	@ID("tvmarketprice_sp")
	private TextView tvmarketprice_sp;
	
	/**
	 * The unit price as a number; it stays 0.0 when the price extra is empty or cannot be parsed,
	 * which makes every total zero.
	 */
	private double marketprice_sp_all;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_openrecommendedprescription);

		initControl();
	}

	private void initControl() {

		setTitleStr("开建议处方");
		setLeftBtnClick();

		tvdocjia.setOnClickListener(this);
		tvdocjian.setOnClickListener(this);

		btokchocie.setOnClickListener(this);

		name_spi = getIntent().getStringExtra("name_spi");
		description_spi = getIntent().getStringExtra("description_spi");
		norm_spi = getIntent().getStringExtra("norm_spi");
		limitnum_sp = getIntent().getStringExtra("limitnum_sp");
		producer_spi = getIntent().getStringExtra("producer_spi");
		numberyaopin = getIntent().getStringExtra("numberyaopin");

		allamount = getIntent().getStringExtra("allamount");

		if (!TextUtils.isEmpty(numberyaopin)) {
			etbuydocnum.setText(numberyaopin);
		}

		if (!TextUtils.isEmpty(allamount)) {
			tvmarketprice_sp.setText(allamount);
		}

		remark_sp = getIntent().getStringExtra("remark_sp");
		marketprice_sp = getIntent().getStringExtra("marketprice_sp");
		
		// Thousands separators are stripped before parsing, so "1,280.50" becomes 1280.5; a parse
		// failure falls back to 0.
		if (!TextUtils.isEmpty(marketprice_sp)) {
			
			try {
				String mm_temp = marketprice_sp.replace(",", "");
				marketprice_sp_all = Double.parseDouble(mm_temp);
			} catch (NumberFormatException e) {
				marketprice_sp_all = 0;
				e.printStackTrace();
			}
		}
		tvname_spi.setText(name_spi);
		tvnorm_spi.setText(norm_spi);
		tvproducer_spi.setText(producer_spi);
		tvremark_sp.setText(remark_sp);
		tvmarketprice_sp.setText(marketprice_sp);
		etbuydocnum.addTextChangedListener(textWatcher);
		
		// An empty box counts as zero; the total is then shown as a double string, for example 3 ×
		// 12.5 gives "37.5" and 0 gives "0.0".
		if (!TextUtils.isEmpty(etbuydocnum.getText().toString())) {
			buynumber = Integer.parseInt(etbuydocnum.getText()
					.toString());
		} else {
			buynumber = 0;
		}
		tvmarketprice_sp.setText(buynumber*marketprice_sp_all+"");

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvdocjia:
			// The watcher is removed first so the setText below does not post a handler recompute;
			// it is re-added once the total is updated.
			etbuydocnum.removeTextChangedListener(textWatcher);
			if (!TextUtils.isEmpty(etbuydocnum.getText().toString())) {
				buynumber = Integer.parseInt(etbuydocnum.getText()
						.toString());
			} else {
				buynumber = 0;
			}
			
			buynumber = buynumber + 1;
			etbuydocnum.setText(buynumber + "");
			// Keeps the cursor after the last digit once the text is replaced.
			etbuydocnum.setSelection(etbuydocnum.getText().length());
			tvmarketprice_sp.setText(buynumber*marketprice_sp_all+"");
			etbuydocnum.addTextChangedListener(textWatcher);
			break;
		case R.id.tvdocjian:

			etbuydocnum.removeTextChangedListener(textWatcher);

			if (!TextUtils.isEmpty(etbuydocnum.getText().toString())) {
				buynumber = Integer.parseInt(etbuydocnum.getText()
						.toString());
			} else {
				buynumber = 0;
			}
			// Decrement stops at zero: 3 becomes 2, and 0 stays 0.
			if (buynumber > 0) {
				buynumber = buynumber - 1;
			} else {
				buynumber = 0;
			}
			etbuydocnum.setText(buynumber + "");
			etbuydocnum.setSelection(etbuydocnum.getText().length());
			tvmarketprice_sp.setText(buynumber*marketprice_sp_all+"");
			etbuydocnum.addTextChangedListener(textWatcher);
			break;
		case R.id.btokchocie:
			Intent intent = new Intent();
			intent.putExtra("name_spi", name_spi);
			intent.putExtra("norm_spi", norm_spi);
			intent.putExtra("producer_spi", producer_spi);
			intent.putExtra("remark_sp", remark_sp);
			intent.putExtra("marketprice_sp", marketprice_sp);
			intent.putExtra("limitnum_sp", limitnum_sp);
			// allamount is the total as displayed, numberyaopin is the parsed count, and shuliang
			// is the raw edit-box text.
			intent.putExtra("allamount", tvmarketprice_sp.getText().toString());
			intent.putExtra("numberyaopin", buynumber + "");
			intent.putExtra("description_spi", description_spi);
			intent.putExtra("shuliang", etbuydocnum.getText().toString());
			intent.putExtra("tvproducer_spi",
					tvproducer_spi.getText().toString());
			intent.putExtra("tvremark_sp", tvremark_sp.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Reacts only after an edit completes, deferring the recompute to mHandler.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Detaching itself before posting stops the handler's own setText from re-entering
			// this callback; the handler re-attaches it when done.
			etbuydocnum.removeTextChangedListener(textWatcher);
			mHandler.sendEmptyMessage(0);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/**
	 * Message 0 normalises the typed quantity and refreshes the total.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (!TextUtils.isEmpty(etbuydocnum.getText().toString())) {
					buynumber = Integer.parseInt(etbuydocnum.getText()
							.toString());
				} else {
					buynumber = 0;
				}
				// Writing back the parsed value normalises the text, so an empty box becomes "0"
				// and "007" becomes "7".
				etbuydocnum.setText(buynumber + "");
				etbuydocnum.setSelection(etbuydocnum.getText().length());

				tvmarketprice_sp.setText(buynumber*marketprice_sp_all+"");
				etbuydocnum.addTextChangedListener(textWatcher);
				break;
			}
		}
	};

}

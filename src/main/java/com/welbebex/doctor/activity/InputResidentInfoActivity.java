/*
 * Form for entering one resident of a building cell. Launcher.start puts cellId, buildingId and an
 * optional IdCard into the intent. initViews reads them back, prefills name, ID number, address,
 * age and sex from the IdCard, and wires the title-bar save button, the relation picker and the
 * remark card. submit validates the fields in order and posts them as a map through saveResident,
 * which toasts and closes on success. Remarks come back through onActivityResult and are saved on
 * their own against cellId.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.IdCard;

import java.util.Date;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.DateUtils;
import util.ToastUtil;
import util.ValidateUtils;

public final class InputResidentInfoActivity extends BaseActivity {

    /**
     * Builds the intent with the same extra keys that initViews reads back.
     */
    public static final Launcher launcher = new Launcher((DefaultConstructorMarker) null);
    /**
     * Read from the "cellId" extra, and 0 when absent. It is sent as familyId with the resident
     * and is also the only key used by saveRemark.
     */
    private int cellId;
    private int buildingId;
    private IdCard idCard;

    private void submit() {
        String name = ((EditText)this.findViewById(R.id.etName)).getText().toString();
        // Only rb_male is tested, so if neither sex button is checked the resident is sent as
        // female.
        String sex = ((RadioButton)this.findViewById(R.id.rb_male)).isChecked() ? "男" : "女";
        String age = ((EditText)this.findViewById(R.id.et_age)).getText().toString();
        String idCard = ((EditText)this.findViewById(R.id.et_id_card)).getText().toString();
        String idCardAddress = ((EditText)this.findViewById(R.id.et_id_card_address)).getText().toString();
        String phone = ((EditText)this.findViewById(R.id.et_phonenumber)).getText().toString();
        String currentAddress = ((EditText)this.findViewById(R.id.et_address_now)).getText().toString();
        // isOwner is 1 only when vYes is checked, otherwise 0.
        int isOwner = ((RadioButton)this.findViewById(R.id.vYes)).isChecked() ? 1 : 0;
        String relation = ((EditText)this.findViewById(R.id.tv_family_relation)).getText().toString();
        // Checks run in a fixed order and stop at the first failure with a toast. For example, an
        // empty name together with an empty phone shows only the name message. The ID number and
        // the family relation are not checked and may be sent empty.
        if (name.length() == 0) {
            ToastUtil.show("请输入姓名");
        } else {
            if (age.length() == 0) {
                ToastUtil.show("请输入年龄");
            } else {
                if (idCardAddress.length() == 0) {
                    ToastUtil.show("请输入身份证地址");
                } else {
                    if (phone.length() == 0) {
                        ToastUtil.show("请输入手机号码");
                    } else if (!ValidateUtils.isValidPhone(phone)) {
                        ToastUtil.show("请输入正确手机号码");
                    } else {
                        if (currentAddress.length() == 0) {
                            ToastUtil.show("请输入现住址");
                        } else {
                            // Keys are the request field names. cellId and buildingId go as
                            // familyId and familyBuildingId, isOwner as an int, and age as the raw
                            // text.
                            Map body = MapsKt.mapOf(new Pair[]{TuplesKt.to("name", name),
                            TuplesKt.to("sex", sex),
                            TuplesKt.to("age", age),
                            TuplesKt.to("identityAddress", idCardAddress),
                            TuplesKt.to("identity", idCard),
                            TuplesKt.to("phone", phone),
                            TuplesKt.to("nowAddress", currentAddress),
                            TuplesKt.to("isOwner", isOwner),
                            TuplesKt.to("familyRelationship", relation),
                            TuplesKt.to("familyId", this.cellId),
                            TuplesKt.to("familyBuildingId", this.buildingId)});
                            this.saveResident(body);
                        }
                    }
                }
            }
        }
    }

    private void showRelationDialog() {
        String[] stringArray = this.getResources().getStringArray(R.array.family_relation);
        String[] strArray = stringArray;
        (new AlertDialog.Builder(this.context)).setItems((CharSequence[])strArray, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // which indexes the same array that supplied the dialog items, so it is always
                // within range.
                onRelationSelected(InputResidentInfoActivity.this, strArray, dialog, which);
            }
        })).create().show();
    }

    private void saveRemark(String remark) {
        // Saved independently of the resident form, keyed only by cellId; the form itself is not
        // submitted.
        ApiClient.getInstance().getApi().saveRemark(remark, this.cellId)
                .compose(RxSchedulers.io()).compose(this.lifecycleProvider())
                .subscribe(new RemarkSaveCallback((Activity) this.context));
    }

    private void saveResident(Map body) {
        ApiClient.getInstance().getApi().saveResident(body)
                .compose(RxSchedulers.io()).compose( this.lifecycleProvider())
                .subscribe(new ApiObserver((Activity) this.context, true) {
                    @Override
                    protected void onSuccess(Object result) {
                        ToastUtil.show("保存成功");
                        // finish is called only from onSuccess, so in every other case the form
                        // stays open with the entered data.
                        InputResidentInfoActivity.this.finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_input_resident_info;
    }

    @Override
    protected void initViews(Bundle bundle) {
        this.setTitleBar("居民信息录入", "保存", new View.OnClickListener() {
            public final void onClick(View it) {
                onSubmitClicked(InputResidentInfoActivity.this, it);
            }
        });
        this.cellId = this.getIntent().getIntExtra("cellId", 0);
        this.buildingId = this.getIntent().getIntExtra("buildingId", 0);
        // The IdCard is optional; when present its fields prefill the form, and the user can still
        // edit them.
        this.idCard = (IdCard)this.getIntent().getParcelableExtra("idCard");
        IdCard idCard;
        if ((idCard = this.idCard) != null) {
            ((EditText)this.findViewById(R.id.etName)).setText(idCard.getName());
            ((EditText)this.findViewById(R.id.et_id_card)).setText(idCard.getIdNumber());
            ((EditText)this.findViewById(R.id.et_id_card_address)).setText(idCard.getAddress());

            String birthText = idCard.getBirth();
            if (birthText != null) {
                // A birth string that does not parse leaves the age field empty rather than
                // failing.
                Date birth = DateUtils.parseDate(birthText);
                if (birth != null) {
                    ((EditText)this.findViewById(R.id.et_age)).setText(String.valueOf(DateUtils.calcAge(birth)));
                }
            }

            // Only an exact "女" selects female; any other gender text, including null, selects
            // male.
            if ("女".equals(idCard.getGender())) {
                ((RadioButton)this.findViewById(R.id.rb_female)).setChecked(true);
            } else {
                ((RadioButton)this.findViewById(R.id.rb_male)).setChecked(true);
            }
        }

        ((TextView)this.findViewById(R.id.tv_family_relation)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onRelationClicked(InputResidentInfoActivity.this, it);
            }
        });
        ((CardView)this.findViewById(R.id.vAddRemark)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onRemarkClicked(InputResidentInfoActivity.this, it);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String remark = data != null ? data.getStringExtra("advice") : null;
        if (!(remark == null || ((CharSequence)remark).length() == 0)) {
            this.saveRemark(remark);
        }

    }

    private static final void onSubmitClicked(InputResidentInfoActivity this$0, View it) {
        this$0.submit();
    }

    private static final void onRelationClicked(InputResidentInfoActivity this$0, View it) {
        this$0.showRelationDialog();
    }

    private static final void onRemarkClicked(InputResidentInfoActivity this$0, View it) {
        EditTextActivity.Launcher editLauncher = EditTextActivity.launcher;
        Activity activity = this$0.context;
        // Opens the text editor for the remark; onActivityResult reads the edited text from the
        // "advice" extra.
        editLauncher.launch(activity, "请填写备注内容", "添加备注", 2, "");
    }

    private static final void onRelationSelected(InputResidentInfoActivity this$0, String[] stringArray, DialogInterface dialog, int which) {
        ((TextView)this$0.findViewById(R.id.tv_family_relation)).setText(stringArray[which]);
        dialog.dismiss();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public static void startDefault(Launcher launcher, Activity activity, int cellId, int buildingId, IdCard idCard, int mask, Object marker) {
            // Bit 8 marks the idCard argument as omitted, and null is then passed on, so no
            // "idCard" extra is added. For example, startDefault(l, a, 5, 7, card, 8, null) starts
            // with cellId 5, buildingId 7 and no IdCard. The marker argument is not read.
            if ((mask & 8) != 0) {
                idCard = (IdCard) null;
            }

            launcher.start(activity, cellId, buildingId, idCard);
        }

        public final void start(Activity activity, int cellId, int buildingId, IdCard idCard) {
            Intent intent = new Intent(activity, InputResidentInfoActivity.class);
            intent.putExtra("cellId", cellId);
            intent.putExtra("buildingId", buildingId);
            // Leaving the extra out makes getParcelableExtra return null in initViews, which skips
            // the prefill.
            if (idCard != null) {
                intent.putExtra("idCard", idCard);
            }

            activity.startActivity(intent);
        }
    }

    /**
     * Only reports success with a toast; all other outcomes are left to ApiObserver.
     */
    public static final class RemarkSaveCallback extends ApiObserver {
        @Override
        protected void onSuccess(Object result) {
            ToastUtil.show("备注保存成功");
        }

        RemarkSaveCallback(Activity activity) {
            super(activity, true);
        }
    }
}

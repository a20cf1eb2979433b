/*
 * Settings screen listing two entries built from string resources, each opening its own screen
 * when tapped. initView sets the title and then builds the list. The click handler compares the
 * tapped entry with the same resource strings: one opens the auto pass switch screen, the other
 * opens the medical assistance binding application screen, and anything else does nothing.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.AdapterMallConsultationSet;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ActivityMallConsultationSet extends BaseActivity {
   private RecyclerView recyclerView;

   private final void initTitle() {
      setTitleText(this.getString(R.string.setting));
   }

   private final void initList() {
      recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
      RecyclerView listView = recyclerView;
      // The null checks mean a layout without this view skips the divider and the list without
      // failing.
      if (listView != null) {
         listView.addItemDecoration(new DividerItemDecoration(this, 1));
      }

      listView = recyclerView;
      if (listView != null) {
         // The displayed texts also serve as the keys for click dispatch, so editing one resource
         // string changes both the label and its match.
         List itemList = CollectionsKt.listOf(new Object[]{this.getString(R.string.autoPassSwitch), this.getString(R.string.applicationMedicalAssistanceBinding)});
         listView.setAdapter(new AdapterMallConsultationSet(itemList) {
            @Override
            public void onItemClick(Object entity, View view) {
               super.onItemClick(entity, view);
               boolean isAutoPass;
               if (entity != null) {
                  // A null entity matches neither entry, so it falls through both checks and
                  // nothing starts.
                  isAutoPass = entity.equals(ActivityMallConsultationSet.this.getString(R.string.autoPassSwitch));
               } else {
                  isAutoPass = false;
               }

               if (isAutoPass) {
                  ActivityMallConsultationSet.this.startActivity(new Intent(ActivityMallConsultationSet.this.context, ActivityAutoPassSwitch.class));
               } else {
                  boolean isBinding;
                  if (entity != null) {
                     isBinding = entity.equals(ActivityMallConsultationSet.this.getString(R.string.applicationMedicalAssistanceBinding));
                  } else {
                     isBinding = false;
                  }

                  if (isBinding) {
                     ActivityMallConsultationSet.this.startActivity(new Intent(ActivityMallConsultationSet.this.context, ActivityMedicalAssistanceBindingApplication.class));
                  }
               }

            }
         });
      }

   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_mall_consultation_set;
   }

   @Override
   protected void initView(Bundle savedInstanceState) {
      this.initTitle();
      this.initList();
   }
}

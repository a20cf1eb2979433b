/*
 * Opens the system image picker with multiple selection allowed and turns its reply into an
 * ordered list of distinct image URIs. createIntent needs no input; parseResult filters out
 * cancelled or empty replies and otherwise hands the intent to getClipDataUris, which merges the
 * intent's data URI with each ClipData item URI.
 */
package com.welbebex.doctor.contracts;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * 相册选择多张
 */
public final class AlbumMultiplePickContract extends ActivityResultContract<Unit, List<? extends Uri>> {
    @Override
    public Intent createIntent(Context context, Unit input) {
        Intent intent = new Intent(Intent.ACTION_PICK)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }

    @Override
    public List<Uri> parseResult(int resultCode, Intent intent) {
        // A null intent or any non-OK result code yields an empty list, never null.
        return intent == null || resultCode != Activity.RESULT_OK ? CollectionsKt.<Uri>emptyList() : getClipDataUris(intent);
    }

    private List<Uri> getClipDataUris(Intent intent) {
        // Use a LinkedHashSet to maintain any ordering that may be
        // present in the ClipData
        Set<Uri> resultSet = new LinkedHashSet<>();
        // The data URI is added first, so it leads the list and any later ClipData copy of it is
        // dropped by the set.
        if (intent.getData() != null) {
            resultSet.add(intent.getData());
        }
        ClipData clipData = intent.getClipData();
        if (clipData == null && resultSet.isEmpty()) {
            return CollectionsKt.emptyList();
        } else {
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) {
                        resultSet.add(uri);
                    }
                }
            }
            return new ArrayList<>(resultSet);
        }
    }
}

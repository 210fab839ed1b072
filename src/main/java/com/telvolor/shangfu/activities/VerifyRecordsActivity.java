/*
 * Hosts VerifyRecordsFragment in the R.id.content container. getContentId returns -1 rather than a
 * layout resource, so this class supplies no layout of its own.
 */
package com.telvolor.shangfu.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.fragments.VerifyRecordsFragment;

public class VerifyRecordsActivity extends BaseActivityWraper {
  @Override protected int getContentId() {
    return -1;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A recreated screen keeps the fragment it restores.
    if (savedInstanceState == null)
      getSupportFragmentManager().beginTransaction().add(R.id.content,new VerifyRecordsFragment()).commit();
  }
}

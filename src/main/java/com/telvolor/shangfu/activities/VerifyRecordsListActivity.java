/*
 * Opens the verification records list, with five int values carried as intent extras.
 * startActivity writes each value under its own key. onCreate then passes the whole extras bundle
 * to VerifyRecordsListFragment.getInstance and adds the result to R.id.content, so the fragment
 * receives the keys exactly as they are written here.
 */
package com.telvolor.shangfu.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.fragments.VerifyRecordsListFragment;

public class VerifyRecordsListActivity extends BaseActivityWraper {
  @Override
  protected int getContentId() {
    return -1;
  }


  /**
   * The static entry point for callers. For example, hotelId is stored under "EXTRA_HOTEL_ID" and
   * verifyCount under "EXTRA_VERIFY_COUNT".
   */
  public static void startActivity(Context context,int type,int hotelId,int tourId,int term_id,int verifyCount){
    Intent intent=new Intent(context,VerifyRecordsListActivity.class);
    intent.putExtra("EXTRA_TYPE",type);
    intent.putExtra("EXTRA_HOTEL_ID",hotelId);
    intent.putExtra("EXTRA_TOUR_ID",tourId);
    intent.putExtra("EXTRA_TERM_ID",term_id);
    intent.putExtra("EXTRA_VERIFY_COUNT",verifyCount);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle=getIntent().getExtras();

    // Without extras the bundle is null and is handed over as null. A recreated screen keeps the
    // fragment it restores.
    if (savedInstanceState == null)
      getSupportFragmentManager().beginTransaction().add(R.id.content,VerifyRecordsListFragment.getInstance(bundle)).commit();
  }
}

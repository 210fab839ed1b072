/*
 * Shows a verification result for either a ticket or a hotel, chosen by the EXTRA_TYPE extra that
 * startActivity writes. Type 1 adds TicketVerifyResultFragment with the id. Type 2 adds
 * HotelVerifyResultFragment with the id and the input type. Any other value only shows a toast,
 * including -1 when the extra is missing, and no fragment is added.
 */
package com.telvolor.shangfu.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.fragments.HotelVerifyResultFragment;
import com.telvolor.shangfu.fragments.TicketVerifyResultFragment;

public class VerifyResultActivity extends BaseActivityWraper {
  @Override protected int getContentId() {
    return -1;
  }

  public static void startActivity(Context context, int type,int inputType,String id){
    Intent intent=new Intent(context, VerifyResultActivity.class);
    intent.putExtra("EXTRA_TYPE",type);
    // The id travels as a String under the lowercase key "extra_id", which is the same key
    // onCreate reads back.
    intent.putExtra("extra_id",id);
    intent.putExtra("INPUT_TYPE",inputType);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The -1 defaults send a missing type to the default branch, while a missing inputType reaches
    // the hotel fragment as -1.
    int type=getIntent().getIntExtra("EXTRA_TYPE",-1);
    int inputType=getIntent().getIntExtra("INPUT_TYPE",-1);
    String id=getIntent().getStringExtra("extra_id");

    switch (type){
      // ticket
      case 1:
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, TicketVerifyResultFragment.getInstance(id)).commit();
        break;
      // hotel
      case 2:
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, HotelVerifyResultFragment.getInstance(id,inputType)).commit();
        break;
      default:
        showToast("无效数据");
        break;
    }
  }
}

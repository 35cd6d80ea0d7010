package com.garrario.onegametrade.kefu;

import android.content.Context;
import android.content.Intent;

import com.garrario.onegametrade.R;

/**
 * The web pay page of an order: H5Activity on the order's pay_url, titled "支付". A pay_url given
 * as a path is a page of the app's server.
 */
public class H5PayActivity extends H5Activity {
    public static void ToActivity(Context context, String payUrl, boolean showTitle) {
        Intent intent = new Intent(context, H5PayActivity.class);
        intent.putExtra("url", payUrl.startsWith("http") ? payUrl : context.getString(R.string.base_url) + payUrl);
        intent.putExtra("title", "支付");
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }
}

package com.garrario.onegametrade.home.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

/**
 * Picks one of the user's accounts to take a coupon or a card to: a tap on a row hands that
 * account to the listener and closes the popup.
 */
public class CouponSelecteAccount2Pop extends CenterPopupView {
    private final List<?> list;
    private final OnConfirmListener onConfirmListener;

    public CouponSelecteAccount2Pop(Context context, List<?> list, OnConfirmListener onConfirmListener) {
        super(context);
        this.list = list;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_coupon_selecte_account2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout linAccounts = findViewById(R.id.lin_accounts);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MyUsernumBean bean = (MyUsernumBean) list.get(i);
                View row = LayoutInflater.from(getContext()).inflate(R.layout.yhjy_item_selecte_account2, linAccounts, false);
                ((TextView) row.findViewById(R.id.tv_gamename)).setText(bean.getGamename());
                ((TextView) row.findViewById(R.id.tv_username)).setText(bean.getUsername());
                int position = i;
                row.setOnClickListener(v -> {
                    dismiss();
                    onConfirmListener.onConfirm(bean);
                    onConfirmListener.itemClick(position, bean.getUnid());
                });
                linAccounts.addView(row);
            }
        }
        findViewById(R.id.tv_cancle).setOnClickListener(v -> dismiss());
    }

    /** Callers take the picked account either as the bean or as its position and unid. */
    public interface OnConfirmListener {
        default void onConfirm(MyUsernumBean bean) {
        }

        default void itemClick(int position, String unid) {
        }
    }
}

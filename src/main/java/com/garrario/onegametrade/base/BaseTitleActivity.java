package com.garrario.onegametrade.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.lifecycle.BasePresenter;

/**
 * A screen with a title bar (R.id.layout_title: back, title, right icon) above its content. The
 * title is read after initData, since some screens build it from their extras.
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseActivity<P> {
    private TextView tvTitle;
    private ImageView ivRight;

    protected abstract String getTitleName();

    public ImageView getIvRight() {
        return ivRight;
    }

    @Override
    View wrapContent(View content) {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        View bar = LayoutInflater.from(this).inflate(R.layout.yhjy_layout_title, column, false);
        tvTitle = bar.findViewById(R.id.tv_title);
        ivRight = bar.findViewById(R.id.iv_right);
        bar.findViewById(R.id.tv_back).setOnClickListener(v -> onBackPressed());
        column.addView(bar);
        column.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return column;
    }

    @Override
    void onDataReady() {
        tvTitle.setText(getTitleName());
    }
}

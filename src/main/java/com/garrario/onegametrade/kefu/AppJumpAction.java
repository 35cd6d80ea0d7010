package com.garrario.onegametrade.kefu;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.coupon.NewCouponCenterActivity;
import com.garrario.onegametrade.game.activity.CardCencerActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.activity.NewGameFlListActivity;
import com.garrario.onegametrade.task.activity.NewTaskActivity;
import com.google.gson.Gson;

/**
 * Opens the screen a jump names. The JSON is any bean with page_type, jump_target and param (home
 * banners, the floating button, the coupon popup, the sign-in page's banners). page_type "h5" opens
 * the web page param.target_url, param.url or jump_target, titled param.title; "game" the game
 * param.cid or jump_target; "account" the account param.unid or jump_target; "task" the points
 * page; "coupon" the coupon centre; "card" the props centre; "fl" the welfare accounts; "zk" the
 * discount accounts. Any other page_type does nothing.
 */
public class AppJumpAction {
    private final Activity activity;

    public AppJumpAction(Activity activity) {
        this.activity = activity;
    }

    public void jumpAction(String json) {
        Jump jump = new Gson().fromJson(json, Jump.class);
        if (jump == null || jump.page_type == null) {
            return;
        }
        Param param = jump.param == null ? new Param() : jump.param;
        String target = jump.jump_target == null ? "" : jump.jump_target;
        switch (jump.page_type) {
            case "h5":
                H5Activity.ToActivity(activity, first(param.target_url, param.url, target), first(param.title, ""));
                break;
            case "game":
                NewGameDetailsActivity.Companion.toActivityForCid(activity, first(param.cid, target));
                break;
            case "account":
                NewGameDetailsActivity.Companion.toActivityForUid(activity, first(param.unid, target));
                break;
            case "task":
                NewTaskActivity.Companion.toActivity(activity);
                break;
            case "coupon":
                NewCouponCenterActivity.Companion.toActivity(activity);
                break;
            case "card":
                CardCencerActivity.Companion.toActivity(activity);
                break;
            case "fl":
                NewGameFlListActivity.Companion.toActivity(activity);
                break;
            case "zk":
                NewGameFlListActivity.Companion.toZKActivity(activity);
                break;
            default:
                break;
        }
    }

    private static String first(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return values[values.length - 1];
    }

    private static class Jump {
        String page_type;
        String jump_target;
        Param param;
    }

    private static class Param {
        String target_url;
        String url;
        String title;
        String cid;
        String unid;
    }
}

package com.renrelin.comments.activitys;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.bt.util.ListUtil;
import com.bt.util.StringUtil;

import java.util.ArrayList;

/**
 * Handles a comment list response. minCreateTime is the request's: empty means refresh, set
 * means load-more.
 */
class CommentsListCallback extends ResultCallback {
    final String minCreateTime;
    final CommentsActivity activity;

    CommentsListCallback(CommentsActivity activity, String minCreateTime) {
        this.activity = activity;
        this.minCreateTime = minCreateTime;
    }

    @Override
    public void onResult(Object responseObj, String msg) {
        super.onResult(responseObj, msg);

        // 更新下拉刷新状态
        activity.finishRefresh();

        // 加载数据
        if (msg == null) {
            ArrayList models = (ArrayList) responseObj;

            // An empty result shows the error state only when nothing is displayed yet; otherwise
            // it just tells the list view there is no more data.
            if (ListUtil.isEmpty(models)) {
                if (ListUtil.isEmpty(activity.dataList)) {
                    activity.showError();
                    Toast.makeText(activity, "获取数据失败").show();
                } else {
                    activity.listView.showNoMoreData();
                }
            } else {
                // A refresh replaces the current items, while load-more appends after them.
                if (StringUtil.isEmpty(minCreateTime) && ListUtil.isNotEmpty(activity.dataList)) {
                    activity.dataList.clear();
                }
                activity.dataList.addAll(models);
                activity.showList();
                activity.commentsAdapter.notifyDataSetChanged();
            }
        } else {
            // 有数据时，报告错误，显示帖子列表
            if (ListUtil.isEmpty(activity.dataList)) {
                activity.showError();
            }
            Toast.makeText(activity, "获取数据失败").show();
        }
    }
}

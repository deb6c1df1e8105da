package com.renrelin.mine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrelin.R;
import com.renrelin.login.LoginActivity;
import com.renrelin.login.model.UserModel;

/**
 * Handles taps on the mine tab's header. A logged-in user goes to UserSettingActivity with back
 * and center titles in the extras. Anyone else goes to LoginActivity, which slides up with the
 * present animation. UserSettingActivity reads the cached user's name in onCreate, so this check
 * decides who may open it.
 */
class MineHeaderClickListener implements View.OnClickListener {

	final MineFragment fragment;

	MineHeaderClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	// 我的相关信息view,第一项是个人信息
	@Override
	public void onClick(View v) {
		if (UserModel.hasCachedUser()) { // 登陆状态点击进入获取个人信息页
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("NAV_BACK_TITLE", "我的");
			bundle.putString("NAV_CENTER_TITLE", "个人设置");
			intent.putExtras(bundle);
			// The titles passed here are what UserSettingActivity.onCreate reads into its
			// navigation bar.
			intent.setClass(fragment.getActivity(),
					UserSettingActivity.class);
			fragment.getActivity().startActivity(intent);
			fragment.getActivity().overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		} else { // 注销状态点击跳转到登录页面
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), LoginActivity.class);
			fragment.getActivity().startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.present_up_in,
					R.anim.present_up_out);

		}
	}
}

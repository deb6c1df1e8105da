/*
 * Builds the "mine" tab: a ListView whose header shows the user's avatar and name, followed by
 * rows for content, about and feedback. refreshUserInfo fills the row list and sets the header
 * from UserModel's cached user. A LoginRefreshReceiver registered here redraws the header whenever
 * login state or the name changes. Header taps go to MineHeaderClickListener, and row taps open
 * activities by list position.
 */
package com.renrelin.mine.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bt.base.BaseFragment;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bt.util.StringUtil;
import com.renrelin.R;
import com.renrelin.login.model.UserModel;
import com.renrelin.mine.adapter.MineAdapter;
import com.renrelin.mine.model.UserSettingData;
import com.renrelin.mine.model.UserSettingItem;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	private ImageView listHeaderImage;
	/**
	 * Package-visible, like userNameView, because LoginRefreshReceiver and the name updaters write
	 * to these views directly.
	 */
	CircleImageView avatarView;
	TextView userNameView;
	private LinearLayout headerLayout;
	private LoginRefreshReceiver loginReceiver;
	private MineAdapter listAdapter;
	private int defaultPosition=0;
	
	public void refresh(){
	}
	
	/*
	 * 创建个人中心页面,默认为非登录状态 获取个人信息页需验证登录,若是登录状态,可以进入查看页面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	
	{
		View view = inflater.inflate(R.layout.fragment_mine, null);
		listView = (ListView) view.findViewById(R.id.list);
		// The receiver registered here is unregistered in onDestroyView, so every created view
		// pairs one register with one unregister.
		registerLoginReceiver();

		ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.custom_header,
				listView, false);
		// The header takes position 0 and is not selectable, so row clicks arrive at onItemClick
		// shifted by one and header taps come only through MineHeaderClickListener.
		listView.addHeaderView(headerView, null, false);

		// The adapter is built before refreshUserInfo appends the rows to items.
		listAdapter = new MineAdapter(getActivity(), items);

		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		
		headerLayout = (LinearLayout) headerView.findViewById(R.id.header_view);
		headerLayout.setOnClickListener(new MineHeaderClickListener(this));

		listHeaderImage = (ImageView) headerView.findViewById(R.id.listHeaderImage);
		avatarView = (CircleImageView) headerView.findViewById(R.id.user_header_imageview);

		userNameView = (TextView) headerView.findViewById(R.id.user_name);

		imageLoader = ImageLoader.getInstance();
		loadingListener = new SimpleImageLoadingListener();
		
		// The logged-out avatar stands in while loading, for an empty URI and on failure; loaded
		// images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.mine_logout_avatar)
				.showImageForEmptyUri(R.mipmap.mine_logout_avatar)
				.showImageOnFail(R.mipmap.mine_logout_avatar).cacheInMemory(true)
				.cacheOnDisk(true).build();

		// This call comes after the views, the loader and the options are set, because
		// refreshUserInfo uses all of them.
		refreshUserInfo();
		
		return view;
	}

	/**
	 * Appends five entries without clearing items first: labelled type-0 rows for content, about
	 * and feedback, with an empty type-1 data entry after each of the first two. It then sets the
	 * header for the logged-in or logged-out state.
	 */
	private void refreshUserInfo(){
		// 我的相关信息view,第一项是提供内容
		UserSettingItem userSettingItem = new UserSettingItem();
		userSettingItem.setValue("提供内容");
		userSettingItem.setType(0);
		items.add(userSettingItem);
		UserSettingData userSettingData = new UserSettingData();
		userSettingData.setType(1);
		items.add(userSettingData);

		// 关于我们
		UserSettingItem userSettingItem2 = new UserSettingItem();
		userSettingItem2.setValue("关于我们");
		userSettingItem2.setType(0);
		items.add(userSettingItem2);
		UserSettingData userSettingData2 = new UserSettingData();
		userSettingData2.setType(1);
		items.add(userSettingData2);

		// 意见反馈
		UserSettingItem userSettingItem3 = new UserSettingItem();
		userSettingItem3.setValue("意见反馈");
		userSettingItem3.setType(0);
		items.add(userSettingItem3);

		// 已登录时显示用户名和头像
		if (UserModel.hasCachedUser()) {
			UserModel user = UserModel.getCachedUser();
			// The name is set through a posted runnable, while the avatar is started directly;
			// both read the same cached user.
			userNameView.post(new MineUserNameUpdater(this,user));
			
			if(StringUtil.isNotEmpty(user.getHeaderUrl())){
				imageLoader.displayImage(user.getHeaderUrl(),avatarView, displayOptions, loadingListener);
			}
		}

		else { // 注销
			userNameView.setText("登录/注册");
			avatarView.setImageResource(R.mipmap.mine_logout_avatar);
		}
	}
	
	private void registerLoginReceiver(){
		this.loginReceiver= new LoginRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("LOGIN_REFRESH_NOTICE");
		getActivity().registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This pairs with registerLoginReceiver in onCreateView; unregistering a receiver that was
		// never registered throws, so the two must stay matched.
		getActivity().unregisterReceiver(loginReceiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int index, long id) {
		// With the header at position 0, the positions map to the rows appended by
		// refreshUserInfo: 1 is content, 2 is data, 3 is about, 4 is data and 5 is feedback. So
		// position 1 opens FeedBackActivity with ISF_FEED_BACK false, and position 5 opens it with
		// true.
		if (index == 1) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("NAV_BACK_TITLE", "我的");
			bundle.putString("NAV_CENTER_TITLE", "意见反馈");
			bundle.putBoolean("ISF_FEED_BACK", false);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), FeedBackActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (index == 2) {
		} else if (index == 3) {
			// 关于我们
			Intent intent = new Intent();
			// Unlike the other branches, this starts the activity through getActivity() instead of
			// the fragment.
			intent.setClass(getActivity(), AboutActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (index == 4) {
		} else if (index == 5) {
			// 意见反馈
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("NAV_BACK_TITLE", "我的");
			bundle.putString("NAV_CENTER_TITLE", "意见反馈");
			bundle.putBoolean("ISF_FEED_BACK", true);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), FeedBackActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}else if(index == 6){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("NAV_BACK_TITLE", "我的");
			bundle.putString("NAV_CENTER_TITLE", "意见反馈");
			intent.putExtras(bundle);
			intent.setClass(getActivity(), FeedBackActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}	
	}
}

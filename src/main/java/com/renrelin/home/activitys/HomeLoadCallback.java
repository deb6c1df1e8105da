/*
 * Applies one product search result to HomeFragment, using the time it was created with to choose
 * between replacing and appending. A null message counts as success, and result is then the
 * product list. Any other message is a failure, which shows the empty view only when nothing is on
 * screen.
 */
package com.renrelin.home.activitys;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.bt.util.ListUtil;
import com.bt.util.StringUtil;

import java.util.ArrayList;

class HomeLoadCallback extends ResultCallback {
       final String time;

       final HomeFragment fragment;

       HomeLoadCallback(HomeFragment fragment, String time) {

           this.fragment = fragment;

           this.time = time;
       }

       @Override
       public void onResult(Object result, String message) {

           super.onResult(result, message);

           fragment.finishRefresh();

           if (message == null) {

               ArrayList products = (ArrayList) result;

               if (ListUtil.isEmpty(products)) {

                   // An empty result shows the empty view only when nothing is on screen yet. With
                   // items already shown, it just marks that no more pages follow.
                   if (ListUtil.isEmpty(fragment.dataList)) {
                       fragment.showEmpty();
                       Toast.makeText(fragment.getActivity(), "获取数据失败").show();
                   } else {
                       fragment.listView.showNoMoreData();
                   }
               } else {

                   // A blank time marks a first-page or refresh request, so old items are cleared
                   // first. With 40 shown and 20 returned, a refresh leaves 20 and a load-more
                   // leaves 60.
                   if (StringUtil.isEmpty(time)) {

                       if(ListUtil.isNotEmpty(fragment.dataList)){
                           fragment.dataList.clear();
                       }
                   }

                   fragment.dataList.addAll(products);

                   fragment.showList();
                   fragment.adapter.notifyDataSetChanged();
               }
           } else {

               if (ListUtil.isEmpty(fragment.dataList)) {

                   fragment.showEmpty();
               }
               Toast.makeText(fragment.getActivity(), "获取数据失败").show();
           }

       }
   }

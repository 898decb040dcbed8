package com.norrinix.cloudvehiclenew.models.userstuff;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表项视图缓存
 */
class ViewHolder
{
    /*最外层的*/
    RelativeLayout parent;
    /*选择的文字信息*/
    TextView textView;
}

/*
 * Lists the user's vehicles, with a plate number and a binding status badge in each row; a null
 * entry becomes an "add vehicle" row with its own icon, grey text and no badge. The plate text,
 * the binding icon and the badge each get the same click handler. It reads the login state from
 * the GlobalStuff application object and, when a user name and an encrypted password are both
 * present, passes the row's status and id to ApprovalStatusIntent; otherwise it shows a toast
 * asking the user to log in. Rows are reused through a HotViewHolder kept as the view's tag.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.utils.application.ApprovalStatusIntent;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;

import java.util.List;

/**
 * 个人中心的 机动车 ListView 适配器
 */
public class PersonalCenterListViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<VehicleLicenseBaseInfo> infos;

	public PersonalCenterListViewAdapter(Context context, List<VehicleLicenseBaseInfo> infos) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// The list is held by reference, and the click handlers read it by position only when
		// clicked, so they act on whatever entry sits at that position at click time.
		this.infos = infos;
	}

	public int getCount() {
		return infos.size();
	}

	public Object getItem(int position) {
		return infos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HotViewHolder holder;
		if (convertView == null) {
			holder = new HotViewHolder();
			convertView = mInflater.inflate(R.layout.personal_center_vehicle_item, null);
			holder.plateNumbertTextView=(TextView) convertView.findViewById(R.id.plate_number);
			holder.isNeedShowBindingIv=(ImageView) convertView.findViewById(R.id.is_need_show_binding);
			holder.statusImageView=(ImageView) convertView.findViewById(R.id.binding_status);
			// The original text colours and icon are captured once, when the row is inflated, so
			// that a recycled view that served as the "add" row can be returned to the vehicle
			// look.
			holder.defaultPlateNumberColors=holder.plateNumbertTextView.getTextColors();
			holder.defaultBindingIcon=holder.isNeedShowBindingIv.getDrawable();
			
			convertView.setTag(holder);
			
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		
		// getIsBound returns an Integer, so it is checked for null before unboxing; 1 means under
		// review, 2 rejected and 3 bound, and for any other value or null no image is set, so the
		// badge keeps what it showed before.
		if(infos.get(position)!=null){
			//如果绑定是正在审核
						if(infos.get(position).getIsBound()!=null&&infos.get(position).getIsBound()==1)
						{
							holder.statusImageView.setImageResource(R.drawable.status_on_approval);
						}else if(infos.get(position).getIsBound()!=null&&infos.get(position).getIsBound()==2)
						{//审核不通过
							holder.statusImageView.setImageResource(R.drawable.status_not_approval);
						}else if(infos.get(position).getIsBound()!=null&&infos.get(position).getIsBound()==3)//绑定成功
						{
							holder.statusImageView.setImageResource(R.drawable.status_already_binding);
						}
						holder.plateNumbertTextView.setText(infos.get(position).getPlateNumber());
						holder.plateNumbertTextView.setTextColor(holder.defaultPlateNumberColors);
						holder.isNeedShowBindingIv.setImageDrawable(holder.defaultBindingIcon);
						// The badge is made visible again because the "add" row hides it, and this
						// view may be a recycled "add" row.
						holder.statusImageView.setVisibility(View.VISIBLE);
		}else{
			// A null entry is shown as the "add vehicle" entry; its click passes status 0 and id
			// 0.
			holder.isNeedShowBindingIv.setImageResource(R.drawable.personal_center_addbinding_vehicle_icon);
			holder.plateNumbertTextView.setText("绑定机动车");
			holder.plateNumbertTextView.setTextColor(0xff9e9e9e);
			holder.statusImageView.setVisibility(View.GONE);
		}
		
		
		//车牌号按钮事件
		holder.plateNumbertTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast needs the application object to be a GlobalStuff; any other application
				// class would throw ClassCastException on click.
				GlobalStuff globalStuff = (GlobalStuff) PersonalCenterListViewAdapter.this.context
						.getApplicationContext();
				
				if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())&& !TextUtils.isEmpty(globalStuff.getEncryptedPassword())) 
				{
					//已登录
					
					if(infos.get(position)==null)
					{
					   ApprovalStatusIntent.executeIntentByApprovalStatus(PersonalCenterListViewAdapter.this.context, globalStuff.getLoggedInUserName(), 3, 0, 0);
					}else{
						// A vehicle whose status is null does nothing on click, even when the user
						// is logged in.
						if(infos.get(position).getIsBound()!=null)
						{
						    ApprovalStatusIntent.executeIntentByApprovalStatus(PersonalCenterListViewAdapter.this.context, globalStuff.getLoggedInUserName(), 3, infos.get(position).getIsBound(), infos.get(position).getId());
						}
					}
				
				}else{
				//未登录
				Toast.makeText(PersonalCenterListViewAdapter.this.context, "请先登录", Toast.LENGTH_SHORT).show();
				
				}
			}
		});
		//"是否显示绑定机动车图标"按钮事件
		holder.isNeedShowBindingIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GlobalStuff globalStuff = (GlobalStuff) PersonalCenterListViewAdapter.this.context
						.getApplicationContext();
				
				if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())&& !TextUtils.isEmpty(globalStuff.getEncryptedPassword())) 
				{
					//已登录
					
					if(infos.get(position)==null)
					{
					   ApprovalStatusIntent.executeIntentByApprovalStatus(PersonalCenterListViewAdapter.this.context, globalStuff.getLoggedInUserName(), 3, 0, 0);
					}else{
						if(infos.get(position).getIsBound()!=null)
						{
						    ApprovalStatusIntent.executeIntentByApprovalStatus(PersonalCenterListViewAdapter.this.context, globalStuff.getLoggedInUserName(), 3, infos.get(position).getIsBound(), infos.get(position).getId());
						}
					}
				
				}else{
				//未登录
				Toast.makeText(PersonalCenterListViewAdapter.this.context, "请先登录", Toast.LENGTH_SHORT).show();
				
				}
			}
		});
		
		//状态图标按钮事件
		holder.statusImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GlobalStuff globalStuff = (GlobalStuff) PersonalCenterListViewAdapter.this.context
						.getApplicationContext();
				
				if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())&& !TextUtils.isEmpty(globalStuff.getEncryptedPassword())) 
				{
					//已登录
					
					if(infos.get(position)==null)
					{
					   ApprovalStatusIntent.executeIntentByApprovalStatus(PersonalCenterListViewAdapter.this.context, globalStuff.getLoggedInUserName(), 3, 0, 0);
					}else{
						if(infos.get(position).getIsBound()!=null)
						{
						    ApprovalStatusIntent.executeIntentByApprovalStatus(PersonalCenterListViewAdapter.this.context, globalStuff.getLoggedInUserName(), 3, infos.get(position).getIsBound(), infos.get(position).getId());
						}
					}
				
				}else{
				//未登录
				Toast.makeText(PersonalCenterListViewAdapter.this.context, "请先登录", Toast.LENGTH_SHORT).show();
				
				}
			}
		});
		
		return convertView;
	}

	class HotViewHolder {
		ImageView isNeedShowBindingIv;
		TextView plateNumbertTextView;
		ImageView statusImageView;
		ColorStateList defaultPlateNumberColors;
		Drawable defaultBindingIcon;
	}
	
	

}

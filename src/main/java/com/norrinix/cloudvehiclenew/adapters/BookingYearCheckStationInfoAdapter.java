/*
 * Binds a list of year-check station records to rows of the booking_yearcheck_stationinfotwo
 * layout, reusing row views through a ViewHolder kept in each row's tag. For each row, getView
 * fills the text fields, starts an icon load, sets five star backgrounds from the record's count,
 * wires a dial action on the phone area, and picks click behavior from the remaining count.
 * isEnabled and getView both read getLastCount, so a row with a count of zero or below is disabled
 * in the list and answers taps through its own toast listener. The index passed to setItem selects
 * the single row drawn with highlight colors, and a new index shows only after the rows are bound
 * again.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckStationInfo;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.AsyncImageLoader;

import java.util.List;

public class BookingYearCheckStationInfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<BookingYearCheckStationInfo> stationInfoList;
	/**
	 * Used to start the dial activity and to show the toast for rows with no slots left.
	 */
	private Context context;
	/**
	 * Index of the highlighted row. It starts at 0, so the first row is highlighted until setItem
	 * changes it.
	 */
	private int mclickTemp = 0;
	/**
	 * Shared by every row of this adapter. The code shows a non-null result from loadDrawable at
	 * once and otherwise waits for the callback.
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	public BookingYearCheckStationInfoAdapter(Context context,
			List<BookingYearCheckStationInfo> stationInfoList) {
		this.context = context;
		this.stationInfoList = stationInfoList;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return stationInfoList.size();
	}

	public Object getItem(int position) {
		return stationInfoList.get(position);
	}

	/**
	 * Row ids are plain positions, so an id names a slot in the list, not a particular station.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Overloads BaseAdapter's getItem(int). This no-argument form returns the highlighted index,
	 * not a record.
	 */
	public int getItem() {
		return this.mclickTemp;
	}

	/**
	 * Only stores the index. Rows pick it up the next time getView runs for them.
	 */
	public void setItem(int clickTemp) {
		this.mclickTemp = clickTemp;
	}

	/**
	 * Rows whose last count is zero or negative are disabled; tapping such a row shows a toast.
	 */
	@Override
	public boolean isEnabled(int position) {

		boolean flag;

		int number = stationInfoList.get(position).getLastCount();

		// Any count of zero or less disables the row. Positive counts defer to BaseAdapter, which
		// reports the row as enabled. For example, 3 is enabled while 0 and -1 are not.
		if (number == 0 || number < 0) {
			flag = false;
		} else {
			flag = super.isEnabled(position);
		}

		return flag;
	}

	/**
	 * The list calls this for each visible row, and position must be a valid index into
	 * stationInfoList.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Copied into a final local so the asynchronous image callback below can search the list's
		// current children by tag.
		final ViewGroup tempParent = parent;
		// A new row is inflated and its children are looked up once. A recycled row reuses the
		// holder from its tag, so every view below must be reset on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root means the layout parameters on the XML root are not
			// applied here.
			convertView = mInflater.inflate(
					R.layout.booking_yearcheck_stationinfotwo, null);

			holder.stationInfolinear = (LinearLayout) convertView
					.findViewById(R.id.stationInfolinear);
			holder.stationImageView = (ImageView) convertView
					.findViewById(R.id.stationImageView);
			holder.stationNameText = (TextView) convertView
					.findViewById(R.id.stationName);
			holder.lastCountText = (TextView) convertView
					.findViewById(R.id.lastCountText);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.commentText);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.distanceText);

			holder.addressText = (TextView) convertView
					.findViewById(R.id.stationAddress);
			holder.textView = (TextView) convertView.findViewById(R.id.textView);
			holder.telephone = (TextView) convertView.findViewById(R.id.telephone);

			holder.oneImage = (ImageView) convertView.findViewById(R.id.oneImage);
			holder.twoImage = (ImageView) convertView.findViewById(R.id.twoImage);
			holder.threeImage = (ImageView) convertView
					.findViewById(R.id.threeImage);
			holder.fourImage = (ImageView) convertView.findViewById(R.id.fourImage);
			holder.fiveImage = (ImageView) convertView.findViewById(R.id.fiveImage);

			// 电话布局获取响应
			holder.phoneLinear = (LinearLayout) convertView
					.findViewById(R.id.phoneLinear);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.stationNameText.setText(stationInfoList.get(position)
				.getStationName());
		// The telephone value must be non-null. A 12-character value containing a dash is shown
		// from index 5 to the end, so the first five characters are dropped and the last seven
		// remain. Any other value is shown whole.
		if (stationInfoList.get(position).getTelephone().length() == 12
				&& stationInfoList.get(position).getTelephone().contains("-")) {
			String dealwithPhone = stationInfoList.get(position).getTelephone()
					.substring(5, 12);
			holder.telephone.setText(dealwithPhone);
		} else {
			holder.telephone.setText(stationInfoList.get(position)
					.getTelephone());
		}

		holder.commentText.setText(stationInfoList.get(position)
				.getEvaluationNumber());
		// The distance is joined to "km" with no space between them.
		holder.distanceText.setText(stationInfoList.get(position)
				.getDistance() + "km");
		holder.addressText.setText(stationInfoList.get(position).getAddress());
		// String.valueOf is needed because setText with a bare int would be read as a string
		// resource id.
		holder.lastCountText.setText(String.valueOf(stationInfoList.get(
				position).getLastCount()));

		// The URL tag ties this ImageView to the image it is waiting for. Once a recycled row gets
		// a new URL, an earlier load can no longer find it.
		holder.stationImageView.setTag(stationInfoList.get(position)
				.getIconPic());

		Drawable cachedImage = asyncImageLoader.loadDrawable(stationInfoList
				.get(position).getIconPic(), new AsyncImageLoader.ImageCallback() {

			// Runs after the load finishes. It searches the parent for the view tagged with this
			// URL instead of using holder, because by then the row may show another station. If no
			// visible view carries the URL, the drawable is not shown.
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				if (imageDrawable != null) {
					ImageView imageViewByTag = (ImageView) tempParent
							.findViewWithTag(imageUrl);
					if (imageViewByTag != null) {
						imageViewByTag.setImageDrawable(imageDrawable);
					}
				}
			}
		});
		// A non-null result means the image was available at once, so it is set directly.
		if (cachedImage != null) {
			holder.stationImageView.setImageDrawable(cachedImage);
		}

		/**
		 * 判断星星数量添加照片
		 */
		if (stationInfoList.get(position).getNum() == 0) {
			// A count of zero gives all five stars the booing_yearcheck_xinghui background.
			holder.oneImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.twoImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.threeImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.fourImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.fiveImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
		}
		// For counts 1 to 5, the first N stars get booing_yearcheck_xing and the rest get
		// booing_yearcheck_xinghui. For example, 3 gives three xing and two xinghui. Any other
		// value leaves the backgrounds as the recycled row had them.
		if (stationInfoList.get(position).getNum() == 1) {
			holder.oneImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.twoImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.threeImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.fourImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.fiveImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
		} else if (stationInfoList.get(position).getNum() == 2) {
			holder.oneImage
					.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.twoImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.threeImage.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.fourImage.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.fiveImage.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
		} else if (stationInfoList.get(position).getNum() == 3) {
			holder.oneImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.twoImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.threeImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.fourImage.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
			holder.fiveImage.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
		} else if (stationInfoList.get(position).getNum() == 4) {
			holder.oneImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.twoImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.threeImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.fourImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.fiveImage.setBackgroundResource(R.drawable.booing_yearcheck_xinghui);
		} else if (stationInfoList.get(position).getNum() == 5) {
			holder.oneImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.twoImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.threeImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.fourImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
			holder.fiveImage.setBackgroundResource(R.drawable.booing_yearcheck_xing);
		}

		/**
		 * 拨打电话
		 */
		holder.phoneLinear.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Dials the full telephone value, not the shortened text shown in the row.
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				Intent intentphone = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:"
								+ stationInfoList.get(position).getTelephone()
										.toString()));
				context.startActivity(intentphone);
			}
		});

		// Must agree with isEnabled. Disabled rows produce no item clicks, so this listener gives
		// them the message instead.
		if (stationInfoList.get(position).getLastCount() <= 0) {
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Toast.makeText(context, "没有预约名额！", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			// setOnClickListener marks a view clickable even when the listener is null, so
			// clickable is cleared afterwards. Otherwise a recycled row that once had the toast
			// listener would take taps meant for the list's item click.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}

		for (int i = 0; i < stationInfoList.size(); i++) {
			// Only the row whose position equals mclickTemp gets blue text and the
			// booking_yearcheck_stationsort background. Every other row is reset to grey with the
			// normal background, which also clears a highlight left on a recycled view.
			if (mclickTemp == position) {
				holder.stationNameText
						.setTextColor(Color.parseColor("#158aff"));
				holder.lastCountText
						.setTextColor(Color.parseColor("#158aff"));
				holder.textView.setTextColor(Color.parseColor("#158aff"));
				holder.stationInfolinear
						.setBackgroundResource(R.drawable.booking_yearcheck_stationsort);

			} else {
				holder.stationNameText
						.setTextColor(Color.parseColor("#595757"));
				holder.lastCountText
						.setTextColor(Color.parseColor("#595757"));

				holder.textView.setTextColor(Color.parseColor("#595757"));
				holder.stationInfolinear
						.setBackgroundResource(R.drawable.booking_yearcheck_stationinfo_backg);
			}
		}
		return convertView;
	}

	/**
	 * Cached child views for one row, stored in the row's tag and filled once when the row is
	 * inflated.
	 */
	class ViewHolder {
		LinearLayout stationInfolinear;
		ImageView stationImageView;
		TextView stationNameText;
		TextView lastCountText;
		TextView commentText;
		TextView distanceText;
		TextView addressText;
		TextView textView;
		TextView telephone;
		ImageView oneImage;
		ImageView twoImage;
		ImageView threeImage;
		ImageView fourImage;
		ImageView fiveImage;
		// 电话布局获取响应
		LinearLayout phoneLinear;
	}

}

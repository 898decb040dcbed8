package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.talverel.lib.ui.spiner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

public class BussinesslFillInTotalInfoActivity extends Activity implements View.OnClickListener,
        AbstractSpinerAdapter.IOnItemSelectListener {

    // 用来控制PopupWindow的显示位置
    private View parent01, parent02, parent03,
            spinner_area_rootView, spinner_plate_type_rootView, spinner_doucment_type_rootView,
            spinner_absence_type_rootView, spinner_applecar_type_rootView,
            spinner_carcolor_rootView, spinner_applyReaseon_rootView,
            spinner_applytype_rootView, spinner_plate_prefix_rootView,
            spinner_area_get_rootView, relativeProvince, spinner_doucment_requestPlate_rootView,
            relativeCity, spinner_send_plate_rootView, spinner_send_province_rootView,
            spinner_send_city_rootView, spinner_vehicles_plate_rootView, spinner_getProvince_rootView,
            spinner_getCity_rootView, spinner_Prove_Province_rootView, spinner_prove_City_rootView,
            spinner_prove_area_rootView;

    private View personunitview, booleanIdview, sendAddressview;
    private SpinerPopWindow mSpinerPopWindow;

    private LinearLayout linearLayout;
    private TextView textAddress;
    private List<String> spinnerListDates = new ArrayList<>();
    private List<String> applayList = new ArrayList<>();
    private List<String> vehiclesPlateList = new ArrayList<>();
    private List<String> carTypeList = new ArrayList<>();
    private List<String> requestPlateTypelist = new ArrayList<>();

    /**
     * Starts as "否", matching the default where the extra section is hidden.
     */
    public String IDPlaces = "否";
    private LinearLayout stayLinear;
    private String[] defauStrings;

    /**
     * 1 means personal and 2 means unit. It starts at personal.
     */
    private int checkPersonUnit = 1;

    /**
     * Only the value 1 changes which address fields the pick-up option shows.
     */
    private int defaultSendAddress = 0;
    private List<String> mySendRegionList;
    private List<String> mySendProvinceList;
    private List<String> mySendCityList;
    private List<String> myRegionList;
    private List<String> myEntrustedProvinceList;
    private List<String> myEntrustedCityList;
    private List<String> myProvinceList;
    private List<String> myCityList;
    private List<String> myproveProvinceList;
    private List<String> myproveCityList;
    private List<String> myproveRegionList;

    private RadioGroup addressRadioGroup;
    private LinearLayout provinceLayout;
    /**
     * 1 for the pick-up address and 2 for the other option. It stays 0 until a choice is made.
     */
    private int postMyWay;
    private RadioButton pick_up_addressButton;
    private RadioButton autono_my_addressButton;
    private LinearLayout sendaddressLayout;

    /**
     * The last spinner opened with showSpinWindow, from 1 to 25.
     */
    private int spinnerIndex;

    // Opens the drop-down list for the given spinner; the index is kept for the item callback.
    private void showSpinWindow(int index) {
        // The soft keyboard is hidden first so it does not cover the drop-down anchored below the
        // field.
        hideSoftInputFromWindowIfNeed();
        spinnerIndex = index;
        // The index is stored before the switch, so an unknown index still replaces the previous
        // one even though no window opens.
        switch (index) {
            case 1:
                // A new SpinerPopWindow is built on every open and replaces the field, so each
                // list is loaded fresh and only the latest window is kept.
                mSpinerPopWindow = new SpinerPopWindow(this);
                // Each case pairs one data list with one anchor view. Adding a spinner means
                // adding the list, the anchor and a new index here together.
                mSpinerPopWindow.refreshData(mySendRegionList, 0);
                mSpinerPopWindow.setItemListener(this);
                // The pop-up takes the anchor's current width. If the anchor has not been laid out
                // yet, getWidth() returns 0.
                mSpinerPopWindow.setWidth(spinner_area_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_area_rootView);
                break;

            case 2:
                mSpinerPopWindow = new SpinerPopWindow(this);
                // An empty car type list falls back to the shared spinnerListDates, so the
                // drop-down never opens blank for this field while the type list is still empty.
                if (carTypeList.size() > 0) {
                    mSpinerPopWindow.refreshData(carTypeList, 0);
                } else {
                    mSpinerPopWindow.refreshData(spinnerListDates, 0);
                }
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_plate_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_plate_type_rootView);

                break;
            case 3:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_doucment_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_doucment_type_rootView);

                break;

            case 4:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_absence_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_absence_type_rootView);
                break;

            case 5:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_applecar_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_applecar_type_rootView);
                break;
            case 6:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_carcolor_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_carcolor_rootView);
                break;
            case 7:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(applayList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_applyReaseon_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_applyReaseon_rootView);
                break;
            case 8:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_applytype_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_applytype_rootView);
                break;
            case 9:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_plate_prefix_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_plate_prefix_rootView);
                break;

            case 10:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myRegionList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_area_get_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_area_get_rootView);
                break;
            case 11:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myEntrustedProvinceList, 0);

                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(relativeProvince.getWidth());
                mSpinerPopWindow.showAsDropDown(relativeProvince);
                break;
            case 12:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myEntrustedCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(relativeCity.getWidth());
                mSpinerPopWindow.showAsDropDown(relativeCity);
                break;
            case 13:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_doucment_requestPlate_rootView.getWidth());
                mSpinerPopWindow
                        .showAsDropDown(spinner_doucment_requestPlate_rootView);
                break;
            case 14:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(requestPlateTypelist, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_send_plate_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_send_plate_rootView);
                break;

            case 15:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(mySendProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_send_province_rootView
                        .getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_send_province_rootView);
                break;
            case 16:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(mySendCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_send_city_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_send_city_rootView);
                break;
            case 17:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_getProvince_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_getProvince_rootView);
                break;
            case 18:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_getCity_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_getCity_rootView);
                break;
            case 19:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myproveProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_Prove_Province_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_Prove_Province_rootView);
                break;
            case 20:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myproveCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_prove_City_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_prove_City_rootView);
                break;
            case 21:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myproveRegionList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_prove_area_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_prove_area_rootView);
                break;

            case 22:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(parent01.getWidth());
                mSpinerPopWindow.showAsDropDown(parent01);
                break;
            case 23:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(parent02.getWidth());
                mSpinerPopWindow.showAsDropDown(parent02);
                break;
            case 24:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(parent03.getWidth());
                mSpinerPopWindow.showAsDropDown(parent03);
                break;
            case 25:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(vehiclesPlateList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_vehicles_plate_rootView
                        .getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_vehicles_plate_rootView);

                break;

            // Indexes outside 1 to 25 open nothing.
            default:
                break;
        }
    }

    /**
     * Rebuilds the form inside linearLayout whenever the personal or unit choice changes.
     */
    private void intchoiceunitRadioGroup() {
        RadioGroup radiochoiceunitGroup = (RadioGroup) personunitview.findViewById(R.id.personUnitGroup);
        radiochoiceunitGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.personal) {
                            // The container is cleared before the new form is added, so the
                            // personal and unit layouts never sit there together.
                            linearLayout.removeAllViews();
                            initLayoutPerson();
                            // checkPersonUnit is 1 for personal and 2 for unit. It changes only
                            // after the matching layout has been rebuilt.
                            checkPersonUnit = 1;
                        } else {
                            // A checked id that is neither personal nor group leaves both the
                            // layout and checkPersonUnit untouched.
                            if (checkedId == R.id.group) {
                                linearLayout.removeAllViews();
                                initLayoutUnit();
                                checkPersonUnit = 2;
                            }
                        }
                    }
                });
    }

    /**
     * Switches the "是"/"否" flag and shows or hides stayLinear to match.
     */
    private void initRadioGroup() {
        RadioGroup radioGroup = (RadioGroup) booleanIdview.findViewById(R.id.radioGroup);
        final RadioButton ysButton = (RadioButton) booleanIdview.findViewById(R.id.yesID);
        final RadioButton noButton = (RadioButton) booleanIdview.findViewById(R.id.noID);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yesID) {
                    // 是
                    IDPlaces = "是";
                    // The extra section is shown only for "是" and removed from layout with GONE
                    // for "否", so it takes no space when hidden.
                    stayLinear.setVisibility(View.VISIBLE);
                    // The drawables are set on both buttons each time because the selected look is
                    // drawn by hand, not through the default radio button state.
                    ysButton.setButtonDrawable(R.drawable.buttonchoice);
                    noButton.setButtonDrawable(R.drawable.nochoice);
                } else if (checkedId == R.id.noID) {
                    IDPlaces = "否";
                    stayLinear.setVisibility(View.GONE);
                    ysButton.setButtonDrawable(R.drawable.nochoice);
                    noButton.setButtonDrawable(R.drawable.buttonchoice);
                }
            }
        });

    }

    /**
     * Sets which address inputs are visible for the chosen delivery way and records that way in
     * postMyWay.
     */
    private void intPick_up_autoMyRadioGroup() {
        RadioGroup pick_up_radioGroup = (RadioGroup) sendAddressview.findViewById(R.id.pcik_up_radioGroup);
        pick_up_radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.pick_up_address) {
                            // The choice between saved addresses is only shown when default
                            // address strings were loaded. Otherwise there is nothing to pick
                            // from.
                            if (defauStrings != null) {
                                addressRadioGroup.setVisibility(View.VISIBLE);
                            }
                            textAddress.setVisibility(View.VISIBLE);
                            // The filled-in address fields are hidden only when defaultSendAddress
                            // is 1 and default strings exist. In every other case the user must
                            // enter the province and address by hand.
                            if (defaultSendAddress == 1) {
                                if (defauStrings == null) {
                                    provinceLayout.setVisibility(View.VISIBLE);
                                    sendaddressLayout.setVisibility(View.VISIBLE);
                                } else {
                                    provinceLayout.setVisibility(View.GONE);
                                    sendaddressLayout.setVisibility(View.GONE);
                                }

                            } else {
                                provinceLayout.setVisibility(View.VISIBLE);
                                sendaddressLayout.setVisibility(View.VISIBLE);
                            }
                            // The check marks are swapped by hand through the button drawables, so
                            // both buttons must be updated on every change to keep them
                            // consistent.
                            pick_up_addressButton.setButtonDrawable(R.drawable.buttonchoice);
                            autono_my_addressButton.setButtonDrawable(R.drawable.nochoice);
                            // postMyWay is 1 for the pick-up address and 2 for the other option.
                            // Any other checked id leaves the previous value unchanged.
                            postMyWay = 1;
                        } else if (checkedId == R.id.autono_my_address) {
                            // Choosing the second option hides every address input, including the
                            // saved-address choice, whatever state the pick-up branch left them
                            // in.
                            textAddress.setVisibility(View.GONE);
                            addressRadioGroup.setVisibility(View.GONE);
                            provinceLayout.setVisibility(View.GONE);
                            sendaddressLayout.setVisibility(View.GONE);
                            pick_up_addressButton.setButtonDrawable(R.drawable.nochoice);
                            autono_my_addressButton.setButtonDrawable(R.drawable.buttonchoice);
                            postMyWay = 2;
                        }
                    }
                });
    }
}

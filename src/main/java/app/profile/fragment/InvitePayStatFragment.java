/*
 * Fetches invite payment statistics for a type value from the GetUserInvitePaySuccessStatic
 * endpoint and writes them into text views. The type comes from the fragment arguments, which the
 * nested factory sets, and falls back to the field's current value. On success the four diamond
 * amounts are summed for a total. Each diamond figure is divided by 10 before display, while the
 * person counts and payment amounts are shown as returned.
 */
package app.profile.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.garlenor.love.project.model.data.DirectData;

import app.base.HttpCallback;
import app.ui.base.BaseFragment;
import app.util.MiscUtils;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;

import java.util.Map;

public final class InvitePayStatFragment extends BaseFragment {
    /**
     * Statistic type sent to the server. It defaults to 1 when no argument supplies one.
     */
    public int type=1;

    public static final InvitePayStatFactory factory = new InvitePayStatFactory();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pop_data;
    }

    /**
     * Nothing is set up here, because every view is filled in the success callback.
     */
    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // The loading state stays until one of the three callbacks replaces it.
        showLoading();
           loadPayStats();
    }

    public final void loadPayStats() {

        Bundle args = getArguments();
        // The argument wins when present. getInt uses the field as its default, so without a
        // "type" key the field's value is kept.
        if (args != null) type = args.getInt("type", type);
        Map<String, String> param = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        param.put("type", String.valueOf(type));
        // The signature covers the parameters already in the map, so it must be added after
        // "type".
        param.put("sig", MiscUtils.signParams(param, "GetUserInvitePaySuccessStatic"));
        HttpRequest request = HttpApi.post("GetUserInvitePaySuccessStatic");
        request.params(param);
        request.tag(this.getRequestTag());
        request.execute(new HttpCallback<DirectData>() {
            @Override
            public void onHttpSuccess(DirectData directData) {
                InvitePayStatFragment.this.showContent();
                // The integer sum is divided by 10 with integer division. Example: diamond fields
                // of 12, 0, 9 and 4 sum to 25, which displays as 2.
                int sum = directData.getDirect_pay_diamond() + directData.getDirect_pay_vip_diamond() + directData.getIndirect_pay_diamond() + directData.getIndirect_pay_vip_diamond();
                ((TextView) InvitePayStatFragment.this.getView().findViewById(R.id.tvSum)).setText(String.valueOf(sum/10));
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvDirectPerson)).setText("直接推广用户"+directData.getDirect_person()+"人");
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvDirectPay)).setText(directData.getDirect_pay()+"元");
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvDirectVipPay)).setText(directData.getDirect_pay_vip()+"元");
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvDirectPayDemon)).setText(directData.getDirect_pay_diamond()/10+"钻石");
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvDirectPayVipDemon)).setText(directData.getDirect_pay_vip_diamond()/10+"钻石");
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvIndirectPerson)).setText("间接推广用户"+directData.getIndirect_person()+"人");
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvIndirectPay)).setText(directData.getIndirect_pay()+"元");
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvIndirectPayVip)).setText(directData.getIndirect_pay_vip()+"元");
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvIndirectPayDiamond)).setText(directData.getIndirect_pay_diamond()/10+"钻石");
                ((TextView)InvitePayStatFragment.this.getView().findViewById(R.id.tvIndirectPayVipDiamond)).setText(directData.getIndirect_pay_vip_diamond()/10+"钻石");

            }

            @Override
            public void onHttpError(String code, String msg) {
                // Any failure swaps the loading state for the error page. No views are updated.
                InvitePayStatFragment.this.showError();
            }

            @Override
            public void onHttpSuccessEmpty() {
                // An empty reply shows the content layout with the text views left at their layout
                // defaults.
                InvitePayStatFragment.this.showContent();
            }
        });
    }


    public static final class InvitePayStatFactory {
        public InvitePayStatFactory() {
        }

        /**
         * Stores type in both the field and the arguments, and the arguments are read again on
         * each load.
         */
        public final InvitePayStatFragment newInstance(int type) {
            InvitePayStatFragment fragment = new InvitePayStatFragment();
                    fragment.type = type;
            Bundle args = new Bundle();
            args.putInt("type", type);
            fragment.setArguments(args);
            return fragment;
        }

    }
}

package course;

import android.app.Activity;
import android.os.Bundle;

import com.dalverex.h2.model.payment.AvailableSubscription;
import com.dalverex.h2.model.payment.ServicePlan;
import com.h2.core.network.base.ApiRequest2;
import com.h2.payment.api.CoachingListRequest;
import com.evvezo.android.h2syncapp.R;

import app.customview.CustomProgressDialog;
import app.dialogs.ErrorDialogs;
import model.CoachingListResponse;
import repository.CourseRepository;

/**
 * Readies the coaching payment page for buying a course's plan again: fetches the courses on offer
 * (keeping their pricing, as the course list does) and hands on the course that offers the plan,
 * with the plan, under the keys the payment page reads. When the list can't be had, or no course
 * offers the plan any more, the payment failure shows and nothing opens.
 */
public class RenewalPaymentTask {

    public interface RenewalPaymentCallback {
        void onPaymentReady(Bundle bundle);
    }

    private final Activity activity;
    private final RenewalPaymentCallback callback;

    public RenewalPaymentTask(Activity activity, RenewalPaymentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start(final int planId) {
        final CustomProgressDialog loadingDialog = new CustomProgressDialog(activity)
                .setMessage(activity.getString(R.string.loading));
        loadingDialog.show();

        new CoachingListRequest()
                .success(new ApiRequest2.SuccessCallback<CoachingListResponse>() {
                    @Override
                    public void onSuccess(CoachingListResponse response) {
                        loadingDialog.dismiss();
                        CourseRepository.getInstance().setPricing(response.pricing);
                        for (AvailableSubscription subscription : response.subscriptions) {
                            for (ServicePlan plan : subscription.getServicePlanList()) {
                                if (plan.getId() == planId) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle.selected.subscription.key", subscription);
                                    bundle.putSerializable("bundle.selected.subscription.price.key", plan);
                                    callback.onPaymentReady(bundle);
                                    return;
                                }
                            }
                        }
                        ErrorDialogs.showMessage(activity, activity.getString(R.string.upgrade_fail_message));
                    }
                })
                .fail(new ApiRequest2.ErrorCallback() {
                    @Override
                    public void onError(int code, String extraMessage) {
                        loadingDialog.dismiss();
                        ErrorDialogs.showMessage(activity, activity.getString(R.string.upgrade_fail_message));
                    }
                })
                .start();
    }
}

/*
 * Collects card details for buying a coaching subscription plan, optionally applies a discount
 * code, and submits the payment. onCreate reads the subscription and selected plan from the
 * arguments. onViewCreated binds the views, and initPaymentViews wires four card fields whose
 * validator listeners store per-field states; isCardInputValid and updateCompleteButton combine
 * those states to enable the complete button. A DiscountEvent from the event bus changes the price
 * shown and hides the card form when the price drops to zero. On completion the fragment either
 * sends a PaymentRequest directly (zero price with a code, or a saved card) or, when the card
 * input is valid, first gets a Stripe token; shared callbacks then finish the activity or show a
 * message, and clear the submitting flag.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.customview.coaching.CustomCreditCardField;
import com.dalverex.h2.model.payment.AvailableSubscription;
import com.dalverex.h2.model.payment.PaymentInfo;
import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.revamp.fragment.TermsOfServiceDialog;
import com.h2.customview.ToolbarView;
import com.h2.payment.api.PaymentRequest;
import com.evvezo.android.h2syncapp.R;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;

import com.h2.core.network.base.ApiRequest2;

import base.BaseToolbarFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.subscription.format.PriceText;

import event.DiscountEvent;
import event.PaymentResultEvent;

import formatter.CardNumberFormatter;
import formatter.ExpiryFormatter;

import listeners.CancelListener;
import listeners.ConfirmDialogListener;

import model.PaymentResponse;

import com.dalverex.h2.MainActivity;

import app.customview.CustomProgressDialog;

import repository.CourseRepository;

import app.ui.util.KeyboardUtils;
import app.analytics2.AppLogger;

import dialog.DialogHelper;
import app.dialogs.ErrorDialogs;

import app.files3.DensityUtils;
import app.files3.NetworkMonitor;
import app.billing.PriceFormatter;
import util.RegionUtil;

import validator.CvcValidator;
import validator.ExpiryValidator;
import validation.InputValidator;
import validator.NameValidator;
import validator.NumberValidator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TermsCallback so the terms dialog, opened with this fragment as its target, can
 * report the user's choice through onAgree and onDisagree.
 */
public class CoachingPaymentFragment extends BaseToolbarFragment implements TermsOfServiceDialog.TermsCallback {
    @BindView(R.id.textview_coaching_name) TextView coachingNameTextView;
    @BindView(R.id.textview_coaching_duration_price) TextView coachingPriceAndDurationTextView;
    @BindView(R.id.textview_discounted_price) TextView coachingDiscountedPriceTextView;
    @BindView(R.id.textview_effective_course_tip) TextView effectiveCourseTipTextView;
    @BindView(R.id.textview_discount_code) TextView coachingDiscountCodeTextView;
    @BindView(R.id.card_name_field) CustomCreditCardField cardNameField;
    @BindView(R.id.card_number_field) CustomCreditCardField cardNumberField;
    @BindView(R.id.card_expire_date_field) CustomCreditCardField cardExpireDateField;
    @BindView(R.id.card_cvc_field) CustomCreditCardField cardCvcField;
    @BindView(R.id.textview_result) TextView coachingResultTextView;
    @BindView(R.id.textview_have_read) TextView haveReadTextView;
    @BindView(R.id.textview_cancel_edit) TextView cancelEditCardTextView;
    @BindView(R.id.textview_edit_crad) TextView editCardTextView;
    @BindView(R.id.textview_refund_tip) TextView refundTipTextView;
    @BindView(R.id.img_save_card_check_box) ImageView saveCardCheckBoxImageView;
    @BindView(R.id.img_service_term_check_box) ImageView serviceTermCheckBoxImageView;
    @BindView(R.id.layout_coaching_discount_code) RelativeLayout discountCodeLayout;
    @BindView(R.id.layout_security_tip) RelativeLayout securityTipLayout;
    @BindView(R.id.layout_save_card) RelativeLayout saveCardLayout;
    @BindView(R.id.layout_discounted_price) LinearLayout discountedPriceLayout;
    @BindView(R.id.layout_service_term) LinearLayout serviceTermLayout;
    @BindView(R.id.layout_credit_card) LinearLayout crditCardLayout;
    @BindView(R.id.view_footer) View footerView;
    @BindView(R.id.scrollview_coaching_payment) ScrollView paymentScrollview;
    @BindView(R.id.textview_discount_question) TextView discountQuestionTextView;
    @BindView(R.id.btn_complete) Button completeButton;
    @BindView(R.id.border_under_service_term) View borderUnderServiceTermRow;
    @BindView(R.id.img_action_sheet_name) ImageView nameActionSheetImage;

    /**
     * Plan being bought; its price and id feed the price views and every PaymentRequest, and it is
     * replaced when a different plan is confirmed in the picker.
     */
    private ServicePlan servicePlan;
    private AvailableSubscription subscription;
    /**
     * Plan list of the subscription, set in initPaymentViews; more than one entry enables the plan
     * picker and the darker price text.
     */
    private List<ServicePlan> servicePlans;

    /**
     * Built as a side effect of isCardInputValid and handed to Stripe for tokenizing, so it holds
     * the field values from the last validity check.
     */
    private Card card;
    private PaymentInfo paymentInfo;
    /**
     * Formatted start date, set only when the repository's effective date is not before now;
     * copied into the result event when non-empty.
     */
    private String effectiveDate;
    private String stripeTwKey;
    private String stripeJpKey;
    private boolean hasSavedCard;
    /**
     * Amount to charge. It starts as the plan price, is replaced by the discounted price from a
     * DiscountEvent, and zero means the code makes the plan free.
     */
    private double price;

    /**
     * Latest state reported by each field's validator listener; all start null, so
     * isCardInputValid returns false until every field has reported Complete.
     */
    private InputValidator.ValidationResult nameFieldState, numberFieldState, expiryFieldState, cvcFieldState;
    /**
     * Year/month/day pattern with a fixed English locale, used both for today's date and the
     * effective date in the course tip.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
    private final InputValidator nameValidator = new NameValidator();
    private final NumberValidator numberValidator = new NumberValidator();
    /**
     * The same instance is given to the CVC field and, through setCvcValidator, to the number
     * validator.
     */
    private final CvcValidator cvcValidator = new CvcValidator();
    private final InputValidator expiryValidator = new ExpiryValidator();
    private CustomProgressDialog loadingDialog;
    /**
     * usingSavedCard is set by fillSavedCardInfo and cleared when the user edits the card;
     * submitting blocks repeated taps on the complete button until a callback or failure path
     * resets it.
     */
    private boolean usingSavedCard = false, saveCardChecked = false, serviceTermAgreed = false, submitting = false;
    /**
     * Last row tapped in the plan picker, read on confirm; if the user confirms without tapping,
     * the previous value is used.
     */
    private int selectedPlanIndex = 0;

    /**
     * Success path shared by direct and tokenized payments: it builds a PaymentResultEvent from
     * the transaction id, status and amount as text, starts MainActivity, posts the event and
     * finishes the host activity. Any exception goes to handlePaymentFailure, so the loading
     * dialog is closed and submitting is reset.
     */
    private final ApiRequest2.SuccessCallback<PaymentResponse> paymentSuccessCallback =
            new ApiRequest2.SuccessCallback<PaymentResponse>() {
                @Override
                public void onSuccess(PaymentResponse response) {
                    try {
                        // UI work happens only while the fragment is active; otherwise the
                        // callback just clears the submitting flag.
                        if (isFragmentActive()) {
                            loadingDialog.dismiss();
                            PaymentResultEvent event = new PaymentResultEvent(response.getTransactionId(),
                                                                              response.getStatus(),
                                                                              String.valueOf(response.getAmount()));

                            if (!TextUtils.isEmpty(effectiveDate)) {
                                event.setEffectiveDate(effectiveDate);
                            }

                            if (getContext() != null) {
                                MainActivity.start(getContext());
                            }

                            EventBus.getDefault().post(event);
                            getActivity().finish();
                        }
                        // Reached whether or not the fragment was active, so the button can be
                        // used again after the response.
                        submitting = false;
                    } catch (Exception e) {
                        AppLogger.errorWithCause(getClass().getSimpleName(), e);
                        handlePaymentFailure();
                    }
                }
            };

    /**
     * Dismisses the loading dialog only while the fragment is active, then shows the server
     * message and allows another submission.
     */
    private final ApiRequest2.ErrorCallback paymentErrorCallback = new ApiRequest2.ErrorCallback() {
        @Override
        public void onError(int statusCode, String errorMessage) {
            if (isFragmentActive()) {
                loadingDialog.dismiss();
            }
            ErrorDialogs.showMessage(getContext(), errorMessage);
            submitting = false;
        }
    };

    /**
     * Reads the subscription and selected plan by string keys. A missing key leaves the field
     * null, and initPaymentViews reads both, so callers must supply both.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("bundle.selected.subscription.key")) {
                subscription = (AvailableSubscription) bundle.getSerializable("bundle.selected.subscription.key");
            }
            if (bundle.containsKey("bundle.selected.subscription.price.key")) {
                servicePlan = (ServicePlan) bundle.getSerializable("bundle.selected.subscription.price.key");
            }
        }
    }

    /**
     * Shows a help bubble under the CVC help button. The button's screen position gives an anchor
     * rectangle whose center positions the bubble's inner layout.
     */
    private void showCvcHelpBubble(View view) {
        int[] locationOfAnchorElement = new int[2];
        view.getLocationOnScreen(locationOfAnchorElement);

        // set position on screen
        Rect anchorRect = new Rect(locationOfAnchorElement[0],
                                   locationOfAnchorElement[1],
                                   locationOfAnchorElement[0] + view.getWidth(),
                                   locationOfAnchorElement[1] + view.getHeight());

        // Inflated without a parent; the popup window itself wraps the content size.
        View floatView = LayoutInflater.from(getActivity()).inflate(R.layout.bubble_pop_up_window, null);

        final PopupWindow floatWindow = new PopupWindow(floatView,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout popupView = (RelativeLayout) floatWindow.getContentView().findViewById(R.id.rlv2);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) popupView.getLayoutParams();
        // align the bubble horizontally with the anchor
        params.leftMargin = anchorRect.centerX() - (getView().getMeasuredWidth() - DensityUtils.dpToPx(300.0F));
        popupView.setLayoutParams(params);

        floatWindow.update();
        // The popup is focusable with a background drawable set, and the soft keyboard is kept
        // hidden while it shows.
        floatWindow.setFocusable(true);
        floatWindow.setOutsideTouchable(false);
        floatWindow.setBackgroundDrawable(new BitmapDrawable());
        floatWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // When the bubble closes, focus returns to the CVC input, and the keyboard is reopened 100
        // ms later instead of at once.
        floatWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cardCvcField.getDataEditText().requestFocus();
                cardCvcField.getDataEditText().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // reopen the keyboard for the CVC field
                        KeyboardUtils.showKeyboard(cardCvcField.getDataEditText(), getActivity());
                    }
                }, 100);
            }
        });

        floatWindow.showAsDropDown(view);
    }

    /**
     * Underlines and colors the link part of the terms label: the last four characters by default,
     * or characters 2 to 6 (end index 7 exclusive) in the Japan region. Example: a 20-character
     * label gets the span 16 to 20. The string must be long enough for these indexes, or setSpan
     * throws.
     */
    private void setupServiceTermText() {
        SpannableString spannableString =
                new SpannableString(getString(R.string.coaching_have_read_service_term_option));
        int spanStart = spannableString.length() - 4;
        int spanEnd = spannableString.length();
        if (RegionUtil.isJapan()) {
            spanStart = 2;
            spanEnd = 7;
        }
        spannableString.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_green)),
                                spanStart,
                                spanEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        haveReadTextView.setText(spannableString);
    }

    /**
     * Runs once per view creation, after binding. It hides the optional sections, shows the name
     * and price, gives each card field its hint, validator, formatter and focus chaining, then
     * applies the saved card and the effective-date tip.
     */
    private void initPaymentViews() {
        servicePlans = subscription.getServicePlanList();

        paymentInfo = CourseRepository.getInstance().getPaymentInfo();
        hasSavedCard = paymentInfo != null;

        // Discount, result, save-card and terms rows stay hidden until a discount or full card
        // validation reveals them.
        discountCodeLayout.setVisibility(View.GONE);
        discountedPriceLayout.setVisibility(View.GONE);
        coachingResultTextView.setVisibility(View.GONE);
        discountQuestionTextView.setVisibility(View.VISIBLE);
        saveCardLayout.setVisibility(View.GONE);
        serviceTermLayout.setVisibility(View.GONE);

        // instanceof is false only for a null subscription; in that case the plan name is used.
        String courseName =
                subscription instanceof AvailableSubscription ? subscription.getTitle() : servicePlan.getName();
        coachingNameTextView.setText(courseName);
        updatePriceViews();

        // serviceTermAgreed starts false, so this leaves the button disabled at first.
        updateCompleteButton();

        refundTipTextView.setVisibility(RegionUtil.isJapan() ? View.GONE : View.VISIBLE);

        final String nameHint = getString(R.string.coaching_credit_card_name);
        cardNameField.setTitle(nameHint);
        cardNameField.setHint(nameHint);
        cardNameField.setInputType(InputType.TYPE_CLASS_TEXT);
        cardNameField.setValidator(nameValidator);
        // Each field listener follows the same pattern: store the new state, recompute the button,
        // and reveal payment options once all four fields are valid.
        cardNameField.setValidatorStateListener(new CustomCreditCardField.ValidatorStateListener() {
            @Override
            public void onValidationStateChanged(InputValidator.ValidationResult newState) {
                nameFieldState = newState;
                updateCompleteButton();
                showPaymentOptions();
            }
        });

        final String cardNumberHint = getString(R.string.coaching_credit_card_number);
        cardNumberField.setTitle(cardNumberHint);
        cardNumberField.setHint(cardNumberHint);
        numberValidator.setCvcValidator(cvcValidator);
        cardNumberField.setValidator(numberValidator);
        // Number, expiry and CVC are chained through setNextField in that order.
        cardNumberField.setNextField(cardExpireDateField);
        cardNumberField.setFormatter(new CardNumberFormatter());
        cardNumberField.setValidatorStateListener(new CustomCreditCardField.ValidatorStateListener() {
            @Override
            public void onValidationStateChanged(InputValidator.ValidationResult newState) {
                numberFieldState = newState;
                updateCompleteButton();
                showPaymentOptions();
            }
        });

        String expDateHint = getString(R.string.coaching_credit_card_exp_date);
        cardExpireDateField.setTitle(expDateHint);
        cardExpireDateField.setHint(getString(R.string.coaching_credit_card_exp_date_hint));
        cardExpireDateField.setNextField(cardCvcField);
        cardExpireDateField.setValidator(expiryValidator);
        cardExpireDateField.setFormatter(new ExpiryFormatter());
        // Expiry and CVC each list the other as sharing their row.
        cardExpireDateField.setFieldsInSameRow(new CustomCreditCardField[]{cardCvcField});
        cardExpireDateField.setValidatorStateListener(new CustomCreditCardField.ValidatorStateListener() {
            @Override
            public void onValidationStateChanged(InputValidator.ValidationResult newState) {
                expiryFieldState = newState;
                updateCompleteButton();
                showPaymentOptions();
            }
        });

        String cvcHint = getString(R.string.coaching_credit_card_cvc);
        cardCvcField.setTitle(cvcHint);
        cardCvcField.setHint(cvcHint);
        cardCvcField.setValidator(cvcValidator);
        cardCvcField.setFieldsInSameRow(new CustomCreditCardField[]{cardExpireDateField});
        // CVC is the last field, so its keyboard action is Done.
        cardCvcField.getDataEditText().setImeActionDone();
        // The right button carries the CVC hint text, and tapping it opens the help bubble
        // anchored to that button.
        cardCvcField.setRightButton(false, getString(R.string.coaching_credit_card_cvc_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCvcHelpBubble(v);
            }
        });
        cardCvcField.setValidatorStateListener(new CustomCreditCardField.ValidatorStateListener() {
            @Override
            public void onValidationStateChanged(InputValidator.ValidationResult newState) {
                cvcFieldState = newState;
                updateCompleteButton();
                showPaymentOptions();
            }
        });

        // With a saved card, the fields cannot take touch focus, so the masked values stay as they
        // are until the user taps edit.
        setCardFieldsFocusable(!hasSavedCard);
        cardCvcField.clearFocus();

        if (hasSavedCard) {
            fillSavedCardInfo();
        } else {
            securityTipLayout.setVisibility(View.VISIBLE);
            editCardTextView.setVisibility(View.GONE);
        }

        // The default tip uses today's date. If the repository has a date that is not before now,
        // the "next effective" tip uses that date instead, and it is stored for the result event.
        Calendar now = CourseRepository.getInstance().getEffectiveDate();
        String effectiveCourseTip = getString(R.string.coaching_effective_course_tip, dateFormat.format(new Date()));
        if (now != null && !now.getTime().before(new Date())) {
            effectiveDate = dateFormat.format(now.getTime());
            effectiveCourseTip = String.format(getString(R.string.coaching_next_effective_course_tip), effectiveDate);
        }
        effectiveCourseTipTextView.setText(effectiveCourseTip);

        setupServiceTermText();
    }

    private void setCardFieldsFocusable(boolean shouldFocusable) {
        cardNameField.getDataEditText().setFocusableInTouchMode(shouldFocusable);
        cardNumberField.getDataEditText().setFocusableInTouchMode(shouldFocusable);
        cardExpireDateField.getDataEditText().setFocusableInTouchMode(shouldFocusable);
        cardCvcField.getDataEditText().setFocusableInTouchMode(shouldFocusable);
    }

    private void setCardFieldsTextColor(int colorId) {
        int textColor = getResources().getColor(colorId);
        cardNameField.getDataEditText().setTextColor(textColor);
        cardNumberField.getDataEditText().setTextColor(textColor);
        cardExpireDateField.getDataEditText().setTextColor(textColor);
        cardCvcField.getDataEditText().setTextColor(textColor);
    }

    /**
     * Generic failure path: shows the error dialog only while the fragment is active, but always
     * resets submitting.
     */
    private void handlePaymentFailure() {
        if (isFragmentActive()) {
            loadingDialog.dismiss();
            DialogHelper.ErrorDialogs.showError(getContext(), true, null);
        }
        submitting = false;
    }

    /**
     * Removes any fragment with the same tag within the same transaction and adds it to the back
     * stack before show commits, so back pops the dialog.
     */
    private void showFragmentAsDialog(DialogFragment fragment, String tag) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);

        Fragment prev = getFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        fragment.show(ft, tag);
    }

    /**
     * Enabled only when the terms are agreed and one of these holds: saved card in use, zero
     * price, or valid card input. Example: after a code drops the price to 0 and the terms are
     * ticked, the button enables with empty card fields.
     */
    private void updateCompleteButton() {
        boolean enableButton = (usingSavedCard || price == 0 || isCardInputValid()) && serviceTermAgreed;
        completeButton.setEnabled(enableButton);
    }

    /**
     * Resets price to the plan price, discarding any discounted price. The text color and picker
     * icon show whether more than one plan can be chosen.
     */
    private void updatePriceViews() {
        price = servicePlan.getPrice();

        int priceColor;
        if (servicePlans.size() > 1) {
            priceColor = getResources().getColor(R.color.gray_900);
            nameActionSheetImage.setVisibility(View.VISIBLE);
        } else {
            priceColor = getResources().getColor(R.color.gray_500);
            nameActionSheetImage.setVisibility(View.GONE);
        }
        coachingPriceAndDurationTextView.setTextColor(priceColor);

        coachingPriceAndDurationTextView.setText(String.format(getString(R.string.coaching_duration_price),
                                                               servicePlan.getCycle(),
                                                               PriceFormatter.INSTANCE.formatPrice(price)));
        completeButton
                .setText(getString(R.string.coaching_complete_payment, PriceFormatter.INSTANCE.formatPrice(price)));
    }

    /**
     * Acts only once all card input is valid. It hides the keyboard, scrolls to the bottom after
     * the next layout via post, shows the save-card and terms rows, and enables the button based
     * on the terms flag alone.
     */
    private void showPaymentOptions() {
        if (isCardInputValid()) {
            KeyboardUtils.hideKeyboard(getActivity());
            cardCvcField.clearFocus();
            paymentScrollview.post(new Runnable() {
                @Override
                public void run() {
                    footerView.requestFocus();
                    paymentScrollview.scrollTo(0, paymentScrollview.getHeight());
                }
            });

            saveCardLayout.setVisibility(View.VISIBLE);
            serviceTermLayout.setVisibility(View.VISIBLE);
            completeButton.setEnabled(serviceTermAgreed);
        }
    }

    /**
     * The image is chosen from the old value before the flag flips. Checking also returns the
     * border to gray, undoing the invalid color set when completing without agreement.
     */
    private void toggleServiceTermCheck() {
        if (!serviceTermAgreed) {
            serviceTermCheckBoxImageView.setImageResource(R.drawable.black_check);
            borderUnderServiceTermRow.setBackgroundColor(getResources().getColor(R.color.gray_300));
        } else {
            serviceTermCheckBoxImageView.setImageResource(R.drawable.black_uncheck);
        }
        serviceTermAgreed = !serviceTermAgreed;
    }

    /**
     * Fills the fields with masked saved-card values and marks the saved card as in use. The
     * expiry shows only the year after its first two characters, so a four-digit year keeps its
     * last two digits.
     */
    private void fillSavedCardInfo() {
        usingSavedCard = true;
        cardNameField.getDataEditText().setText(paymentInfo.getName());
        cardNumberField.getDataEditText().setText(getString(R.string.coaching_masked_card_number,
                                                           String.valueOf(paymentInfo.getLast4())));
        cardNumberField.setRightButtonVisible(false);
        String expYear = paymentInfo.getExpYear().substring(2);
        cardExpireDateField.getDataEditText().setText(getString(R.string.coaching_masked_card_exp_date, expYear));
        cardCvcField.getDataEditText().setText(getString(R.string.coaching_masked_card_cvc));
        setCardFieldsTextColor(R.color.gray_500);
        setCardFieldsTextColor(R.color.gray_500);

        securityTipLayout.setVisibility(View.GONE);
        cancelEditCardTextView.setVisibility(View.GONE);
        editCardTextView.setVisibility(View.VISIBLE);
        serviceTermLayout.setVisibility(View.VISIBLE);
        updateCompleteButton();
    }

    /**
     * Sets the agreed state only if it was not already set, but always recomputes the button.
     */
    @Override
    public void onAgree() {
        if (!serviceTermAgreed) {
            serviceTermAgreed = true;
            serviceTermCheckBoxImageView.setImageResource(R.drawable.black_check);
        }
        updateCompleteButton();
    }

    @Override
    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.CENTER_TITLE);
        toolbar.setBackEnabled(true);
        toolbar.setCenterTitle(getString(R.string.coaching_purchase_course_title));
        toolbar.showToolbar();
    }

    /**
     * Takes the fragment at index back-stack count minus 2 from the manager's fragment list and
     * calls its onResume before the base handling. Example: a count of 3 resumes the fragment at
     * index 1.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() == null) {
            return false;
        }

        int stackIndexOfCurrentFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        BaseToolbarFragment fragment =
                (BaseToolbarFragment) getActivity().getSupportFragmentManager().getFragments().get(stackIndexOfCurrentFragment
                                                                                            - 2);
        if (fragment != null) {
            fragment.onResume();
        }
        return super.onBackPressed();
    }

    /**
     * Changes nothing when the terms were not agreed.
     */
    @Override
    public void onDisagree() {
        if (serviceTermAgreed) {
            serviceTermAgreed = false;
            serviceTermCheckBoxImageView.setImageResource(R.drawable.black_uncheck);
            updateCompleteButton();
        }
    }

    public String getCardName() {
        return cardNameField.getText();
    }

    public String getCardNumber() {
        return cardNumberField.getText();
    }

    /**
     * @return The expiry date as month and year separated by a slash
     */
    public String getExpiryDate() {
        return cardExpireDateField.getText();
    }

    public String getCvc() {
        return cardCvcField.getText();
    }

    /**
     * Trimmed, so a code of only spaces counts as empty in the direct-payment check.
     */
    public String getDiscountCode() {
        return coachingDiscountCodeTextView.getText().toString().trim();
    }

    /**
     * Two stages: every field state must be Complete, and then Stripe's own Card validation must
     * pass. Text before the slash in the expiry is the month and text after it is the year;
     * non-numeric parts are logged and give false.
     */
    public boolean isCardInputValid() {
        // first make sure data in the four fields are valid to avoid malformed input from user and exception
        if (nameFieldState != InputValidator.ValidationResult.Complete
            || numberFieldState != InputValidator.ValidationResult.Complete
            || expiryFieldState != InputValidator.ValidationResult.Complete
            || cvcFieldState != InputValidator.ValidationResult.Complete) {
            return false;
        }

        try {
            String[] expiryDates = getExpiryDate().split("/");
            int month = Integer.parseInt(expiryDates[0]);
            int year = Integer.parseInt(expiryDates[1]);

            // A new Card is built on each call and kept in the field for tokenizing.
            card = new Card(getCardNumber(), month, year, getCvc());
            return card.validateCard();
        } catch (NumberFormatException numberFormatException) {
            AppLogger.errorWithCause(getClass().getSimpleName(), numberFormatException);
        }

        return false;
    }

    /**
     * Reads both region keys and registers for events here, paired with unregistering in
     * onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stripeTwKey = getString(R.string.stripe_tw_api_key);
        stripeJpKey = getString(R.string.stripe_jp_api_key);
        EventBus.getDefault().register(this);

        readArguments();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coaching_payment, null);
    }

    /**
     * Runs on the main thread. An empty code restores the no-discount layout but leaves price
     * unchanged; the plan picker calls updatePriceViews after posting an empty event to restore
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountEvent event) {
        String code = event.getCode();
        coachingDiscountCodeTextView.setText(code);

        if (code.isEmpty()) {
            crditCardLayout.setVisibility(View.VISIBLE);
            discountCodeLayout.setVisibility(View.GONE);
            discountedPriceLayout.setVisibility(View.GONE);
            coachingResultTextView.setVisibility(View.GONE);
            discountQuestionTextView.setVisibility(View.VISIBLE);
        } else {
            // A zero price hides the card form, since only the terms need agreeing before paying.
            price = event.getPrice();
            if (price == 0) {
                crditCardLayout.setVisibility(View.GONE);
                serviceTermLayout.setVisibility(View.VISIBLE);
            } else {
                crditCardLayout.setVisibility(View.VISIBLE);
                serviceTermLayout.setVisibility(View.VISIBLE);
            }
            updateCompleteButton();

            PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
            String originalPrice = priceFormatter.formatPrice(servicePlan.getPrice());
            // Prices are cast to int before formatting, so fractional parts are dropped. Example:
            // plan 3000 and discounted 2400 give 600 off.
            String discountedPrice = priceFormatter.formatPrice((int) event.getPrice());
            String priceOff = priceFormatter.formatPrice((int) Math.abs(servicePlan.getPrice() - event.getPrice()));

            discountCodeLayout.setVisibility(View.VISIBLE);
            discountedPriceLayout.setVisibility(View.VISIBLE);
            coachingResultTextView.setVisibility(View.VISIBLE);
            discountQuestionTextView.setVisibility(View.GONE);

            String formattedDiscountedPrice = PriceText.Formatter.formatCurrency(
                    getContext(),
                    servicePlan.getCurrencyCode(),
                    (int) event.getPrice());

            coachingDiscountedPriceTextView.setText(formattedDiscountedPrice);
            coachingResultTextView.setText(getString(R.string.coaching_price_explanation,
                                                     originalPrice,
                                                     priceOff,
                                                     discountedPrice));
            completeButton.setText(getString(R.string.coaching_complete_payment, discountedPrice));
        }
    }

    /**
     * Binding must happen before initPaymentViews, because it uses the bound views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initPaymentViews();
    }

    /**
     * A single handler serves all nine clickable ids and returns early when detached from an
     * activity.
     */
    @OnClick({R.id.layout_coaching_duration, R.id.layout_coaching_discount_code, R.id.layout_save_card,
              R.id.textview_discount_question, R.id.textview_cancel_edit, R.id.textview_edit_crad,
              R.id.textview_have_read, R.id.layout_service_term, R.id.btn_complete})
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_complete:
                // Ignores taps while a payment is already in flight.
                if (submitting) {
                    return;
                }
                submitting = true;

                // check if service term is agreed
                if (!serviceTermAgreed) {
                    // Marks the terms row invalid; ticking the box later restores the gray border.
                    borderUnderServiceTermRow.setBackgroundColor(getResources().getColor(R.color.invalid_color));
                    break;
                }

                loadingDialog = new CustomProgressDialog(getActivity());
                loadingDialog.setMessage(getString(R.string.processing));
                loadingDialog.show();

                // Direct path with no token: a zero price with a non-empty code, or a saved card
                // with its payment info present.
                if ((price == 0 && !TextUtils.isEmpty(getDiscountCode())) || (usingSavedCard && paymentInfo != null)) {
                    // The offline check applies only while the fragment is active.
                    if (!NetworkMonitor.getInstance().isConnected() && isFragmentActive()) {
                        loadingDialog.dismiss();
                        ErrorDialogs.showNeedInternet(getContext());
                        submitting = false;
                        return;
                    }

                    PaymentRequest request = new PaymentRequest(getDiscountCode(), servicePlan.getId(), getCardName());
                    request.success(paymentSuccessCallback).fail(paymentErrorCallback)
                            .start();
                } else if (isCardInputValid()) {
                    try {
                        // The Stripe key is chosen by region.
                        Stripe stripe = new Stripe(RegionUtil.isJapan() ? stripeJpKey : stripeTwKey);
                        // On success, the token id is sent with the code, plan id, card name and
                        // save-card flag. On error, the repository turns the exception into a
                        // message.
                        stripe.createToken(card, new TokenCallback() {
                            @Override
                            public void onSuccess(Token token) {
                                PaymentRequest request = new PaymentRequest(
                                        token.getId(),
                                        getDiscountCode(),
                                        servicePlan.getId(),
                                        getCardName(),
                                        saveCardChecked);
                                request.success(paymentSuccessCallback).fail(paymentErrorCallback)
                                        .start();
                            }

                            @Override
                            public void onError(Exception error) {
                                if (isFragmentActive()) {
                                    loadingDialog.dismiss();
                                    String errorMessage =
                                            CourseRepository.getInstance().getErrorMessage(error);
                                    ErrorDialogs.showMessage(getContext(), errorMessage);
                                }
                                submitting = false;
                            }
                        });
                    } catch (AuthenticationException e) {
                        // Thrown when the Stripe client rejects the key; handled like any other
                        // failure.
                        handlePaymentFailure();
                    }
                } else {
                    // Card input is not valid, so the generic failure resets the dialog and the
                    // flag.
                    handlePaymentFailure();
                }
                break;

            case R.id.textview_have_read:
                // Opens the terms dialog with the coaching terms type and this fragment as target,
                // so its answer reaches onAgree or onDisagree.
                TermsOfServiceDialog dialog = new TermsOfServiceDialog();
                Bundle args = new Bundle();
                args.putSerializable("bundle.service.term.key", TermsOfServiceDialog.TermsType.H2_COACHING);
                dialog.setArguments(args);
                dialog.setTargetFragment(this, 0);

                showFragmentAsDialog(dialog, "term_of_service");
                break;

            case R.id.layout_service_term:
                toggleServiceTermCheck();
                updateCompleteButton();
                break;

            case R.id.layout_coaching_duration:
                if (servicePlans.size() > 1) {
                    // Each picker row shows the cycle and price as HTML, followed by a price note
                    // computed against the first plan's price.
                    int basePrice = servicePlans.get(0).getPrice();
                    List<CharSequence> priceList = new ArrayList<>();
                    for (ServicePlan plan : servicePlans) {
                        CharSequence financePlanTitle = Html.fromHtml(
                                String.format(getString(R.string.coaching_list_page_pick_price_dialog_item),
                                              plan.getCycle(),
                                              plan.getPrice())
                                + " " + CourseRepository.getInstance().getPriceNote(getContext(),
                                                                                             basePrice,
                                                                                             plan));
                        priceList.add(financePlanTitle);
                    }
                    DialogHelper.ChoiceDialogs.showPlanPicker(getContext(), priceList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedPlanIndex = which;
                        }
                    }, new ConfirmDialogListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog, int which) {
                            // A different plan id posts an empty DiscountEvent first, which is
                            // delivered at once on the main thread and clears the discount layout.
                            // The plan is then switched, and updatePriceViews runs in every case.
                            ServicePlan plan = subscription.getServicePlanList().get(selectedPlanIndex);
                            if (servicePlan.getId() != plan.getId()) {
                                EventBus.getDefault().post(new DiscountEvent(""));
                                servicePlan = plan;
                            }
                            updatePriceViews();
                        }
                    }, new CancelListener() {
                        @Override
                        public void onDialogClick(DialogInterface dialog, int which) {
                            // Do nothing
                        }
                    });
                }
                break;

            case R.id.layout_coaching_discount_code:
            case R.id.textview_discount_question:
                // The apply-code dialog receives the current code and plan under the tag "dialog".
                String discountCode = coachingDiscountCodeTextView.getText().toString().trim();

                Bundle bundle = new Bundle();
                bundle.putString("bundle.discount.code.key", discountCode);
                bundle.putSerializable("bundle.selected.subscription.price.key", servicePlan);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);

                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                CoachingApplyCodeDialogFragment dialogFragment = new CoachingApplyCodeDialogFragment();
                dialogFragment.setArguments(bundle);
                dialogFragment.show(ft, "dialog");
                break;

            case R.id.layout_save_card:
                // This flag is sent only with tokenized card payments.
                if (!saveCardChecked) {
                    saveCardCheckBoxImageView.setImageResource(R.drawable.black_check);
                } else {
                    saveCardCheckBoxImageView.setImageResource(R.drawable.black_uncheck);
                }
                saveCardChecked = !saveCardChecked;
                break;

            case R.id.textview_cancel_edit:
                // Restores the masked saved card and makes the fields untouchable again.
                fillSavedCardInfo();
                setCardFieldsFocusable(!hasSavedCard);
                cardCvcField.clearFocus();
                editCardTextView.setVisibility(View.VISIBLE);
                cancelEditCardTextView.setVisibility(View.GONE);
                break;

            case R.id.textview_edit_crad:
                // Clears the saved-card use, so the button again needs valid input. This link is
                // shown only after fillSavedCardInfo, so hasSavedCard is true here and the fields
                // become focusable.
                usingSavedCard = false;
                cardNameField.getDataEditText().setText("");
                cardNumberField.getDataEditText().setText("");
                cardExpireDateField.getDataEditText().setText("");
                cardCvcField.getDataEditText().setText("");

                setCardFieldsFocusable(hasSavedCard);
                setCardFieldsTextColor(R.color.gray_900);

                cardNumberField.setRightButtonVisible(true);
                cardNameField.requestFocus();

                editCardTextView.setVisibility(View.GONE);
                cancelEditCardTextView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }
}

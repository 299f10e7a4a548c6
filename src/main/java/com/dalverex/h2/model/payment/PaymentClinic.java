/*
 * Holds the payment details of one clinic for display: name, message, identify rule and label,
 * service plans, a flag for hiding the payment terms, and an invite code. There are two ways to
 * build it. From PaymentClinicData it copies the plan list into a new ArrayList, sets an empty
 * message and leaves the invite code null. From an Invitation plus a code it takes every value
 * from the invitation's getters and stores the code. Every field has a getter, and all but the
 * hide flag and invite code also have a setter.
 */
package com.dalverex.h2.model.payment;

import com.h2.model.api.Invitation;
import com.h2.payment.data.model.PaymentClinicData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model for paymentClinic.
 */
public class PaymentClinic implements Serializable {

    private String name;

    private String message;

    private String identifyRule;

    private String identifyLabel;

    private List<ServicePlan> planList;

    /**
     * Has a getter but no setter, so it keeps the value set by whichever constructor built the
     * object.
     */
    private boolean isHidePaymentTos;

    private String inviteCode;


    /**
     * Constructor with PaymentClinicData; the message starts empty.
     *
     * @param paymentClinicData
     *            clinic data
     */
    public PaymentClinic(PaymentClinicData paymentClinicData) {
        this.name = paymentClinicData.clinicName;
        this.identifyRule = paymentClinicData.identifyRule;
        this.message = "";
        this.identifyLabel = paymentClinicData.identifyLabel;
        // The new ArrayList copies the element references, so later adds or removals on
        // planDataList do not reach this model; a null planDataList throws NullPointerException
        // here.
        this.planList = new ArrayList<ServicePlan>(paymentClinicData.planDataList);
        // inviteCode is not assigned in this constructor, so getInviteCode returns null for models
        // built from PaymentClinicData.
        this.isHidePaymentTos = paymentClinicData.hidePaymentTos;
    }

    /**
     * @param invitation       original api info
     * @param code the invite code
     */
    public PaymentClinic(Invitation invitation, String code){
        this.name = invitation.getName();
        this.message = invitation.getMessage();
        this.identifyRule = invitation.getIdentifyRule();
        this.identifyLabel = invitation.getIdentifyLabel();
        // The list returned by getPlanList is stored without being wrapped in a new list, so edits
        // made through getPlanList may also show up in the invitation.
        this.planList = invitation.getPlanList();
        this.isHidePaymentTos = invitation.isHidePaymentTos();
        this.inviteCode = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifyRule() {
        return identifyRule;
    }

    public void setIdentifyRule(String identifyRule) {
        this.identifyRule = identifyRule;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ServicePlan> getPlanList() {
        return planList;
    }

    public void setPlanList(List<ServicePlan> planList) {
        this.planList = planList;
    }

    public String getIdentifyLabel() {
        return identifyLabel;
    }

    public void setIdentifyLabel(String identifyLabel) {
        this.identifyLabel = identifyLabel;
    }

    public boolean isHidePaymentTos() {
        return isHidePaymentTos;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}

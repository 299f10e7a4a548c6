/*
 * Serializable holder for the chosen account-deletion reasons and feedback text, filled through
 * the constructor; the reasons list is stored exactly as passed.
 */
package com.h2.profile.data.model;

import java.io.Serializable;
import java.util.List;

public class DeleteAccountModel implements Serializable {
    public List<String> reasons;
    public String  feedback;

    public DeleteAccountModel(List<String> reasons, String feedback) {
        this.reasons = reasons;
        this.feedback = feedback;
    }
}

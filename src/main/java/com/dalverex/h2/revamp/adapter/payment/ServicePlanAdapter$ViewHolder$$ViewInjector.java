/*
 * Binds the five child views of a service-plan row into a ServicePlanAdapter$ViewHolder: title,
 * price, original price, instruction and selection image. inject resolves each id in turn against
 * the source view, and reset nulls all five fields.
 */
package com.dalverex.h2.revamp.adapter.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

// ButterKnife finds this class through the holder's class name plus "$$ViewInjector".
public class ServicePlanAdapter$ViewHolder$$ViewInjector<T extends ServicePlanAdapter$ViewHolder> implements Injector<T> {
    public void inject(Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the quoted field if the id is missing from
        // the layout, and castView fails the same way when the view is not the TextView or
        // ImageView the field declares.
        view = (View) finder.findRequiredView(source, R.id.plan_content_title, "field 'planTitle'");
        target.planTitle = (TextView) finder.castView(view, R.id.plan_content_title, "field 'planTitle'");
        view = (View) finder.findRequiredView(source, R.id.plan_price, "field 'planPrice'");
        target.planPrice = (TextView) finder.castView(view, R.id.plan_price, "field 'planPrice'");
        view = (View) finder.findRequiredView(source, R.id.original_price, "field 'originalPrice'");
        target.originalPrice = (TextView) finder.castView(view, R.id.original_price, "field 'originalPrice'");
        view = (View) finder.findRequiredView(source, R.id.plan_instruction, "field 'planInstruction'");
        target.planInstruction = (TextView) finder.castView(view, R.id.plan_instruction, "field 'planInstruction'");
        view = (View) finder.findRequiredView(source, R.id.option_selected_image, "field 'optionSelectedImage'");
        target.optionSelectedImage = (ImageView) finder.castView(view, R.id.option_selected_image, "field 'optionSelectedImage'");
    }

    /**
     * After reset the holder keeps no view references.
     */
    public void reset(T target) {
        target.planTitle = null;
        target.planPrice = null;
        target.originalPrice = null;
        target.planInstruction = null;
        target.optionSelectedImage = null;
    }
}

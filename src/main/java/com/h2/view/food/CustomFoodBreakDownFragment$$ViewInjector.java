/*
 * Binds the six food-group serving text views of the breakdown fragment from a view source and
 * gives each its own click listener object built from this injector and the target. reset later
 * clears those fields.
 */
package com.h2.view.food;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class CustomFoodBreakDownFragment$$ViewInjector<T extends CustomFoodBreakDownFragment> implements Injector<T> {

  @Override
  public void inject(Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, so the layout must hold all
    // six views. The description string is used only as error-message text.
    view = finder.findRequiredView(source, R.id.grain_serving_text_view, "field 'grainServingTextView' and method 'onClick'");
    target.grainServingTextView = finder.castView(view, R.id.grain_serving_text_view, "field 'grainServingTextView'");
    // The listener goes on the located view, which is the same object just cast into the field, so
    // clicks on the field's view reach this listener.
    view.setOnClickListener(new GrainClickListener(this, target));
    
    view = finder.findRequiredView(source, R.id.proteins_serving_text_view, "field 'proteinsServingTextView' and method 'onClick'");
    target.proteinsServingTextView = finder.castView(view, R.id.proteins_serving_text_view, "field 'proteinsServingTextView'");
    view.setOnClickListener(new ProteinClickListener(this, target));
    
    // Each remaining block repeats the grain steps for its own id, field and listener class.
    view = finder.findRequiredView(source, R.id.vegetables_serving_text_view, "field 'vegetablesServingTextView' and method 'onClick'");
    target.vegetablesServingTextView = finder.castView(view, R.id.vegetables_serving_text_view, "field 'vegetablesServingTextView'");
    view.setOnClickListener(new VegetableClickListener(this, target));
    
    view = finder.findRequiredView(source, R.id.fruits_serving_text_view, "field 'fruitsServingTextView' and method 'onClick'");
    target.fruitsServingTextView = finder.castView(view, R.id.fruits_serving_text_view, "field 'fruitsServingTextView'");
    view.setOnClickListener(new FruitClickListener(this, target));
    
    view = finder.findRequiredView(source, R.id.dairy_serving_text_view, "field 'dairyServingTextView' and method 'onClick'");
    target.dairyServingTextView = finder.castView(view, R.id.dairy_serving_text_view, "field 'dairyServingTextView'");
    view.setOnClickListener(new DairyClickListener(this, target));
    
    view = finder.findRequiredView(source, R.id.oil_serving_text_view, "field 'oilServingTextView' and method 'onClick'");
    target.oilServingTextView = finder.castView(view, R.id.oil_serving_text_view, "field 'oilServingTextView'");
    view.setOnClickListener(new OilClickListener(this, target));
    
  }

  @Override
  public void reset(T target) {
    // Only the six fields are nulled here; the click listeners set in inject stay attached to the
    // views.
    target.grainServingTextView = null;
    target.proteinsServingTextView = null;
    target.vegetablesServingTextView = null;
    target.fruitsServingTextView = null;
    target.dairyServingTextView = null;
    target.oilServingTextView = null;
  }
}

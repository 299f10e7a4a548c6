/*
 * Butter Knife injector for ExerciseTypeFragment: inject finds the exercise list and calories text
 * views by id in the source and casts them into the target's fields, failing if either is absent.
 * reset sets both fields back to null.
 */
package com.h2.fragment.diary;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class ExerciseTypeFragment$$ViewInjector<T extends ExerciseTypeFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject (final ButterKnife.Finder finder, final T target, Object source)
    {
        target.exerciseListView = finder.castView(finder.findRequiredView(source, R.id.list_view_exercise, "field 'exerciseListView'"), R.id.list_view_exercise, "field 'exerciseListView'");
        target.caloriesTextView = finder.castView(finder.findRequiredView(source, R.id.text_view_calories, "field 'caloriesTextView'"), R.id.text_view_calories, "field 'caloriesTextView'");
    }

    @Override
    public void reset (final T target)
    {
        target.exerciseListView = null;
        target.caloriesTextView = null;
    }
}

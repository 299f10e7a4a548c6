/*
 * Butter Knife injector for MoodChooseFragment: inject binds the required recycler view into
 * mRecyclerView, and reset clears that field to null.
 */
package com.h2.fragment.diary;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class MoodChooseFragment$$ViewInjector<T extends MoodChooseFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject (final ButterKnife.Finder finder, final T target, Object source)
    {
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void reset (final T target)
    {
        target.mRecyclerView = null;
    }
}

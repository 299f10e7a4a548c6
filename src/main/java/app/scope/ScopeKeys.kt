/*
 * Holds values built by d from the AppCompatActivity, RetainedScopeActivity and Fragment classes;
 * only the Fragment one is private.
 */
package app.scope

import ae0.d
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.koin.androidx.scope.RetainedScopeActivity

val appCompatActivityKey = d(AppCompatActivity::class)

val retainedScopeActivityKey = d(RetainedScopeActivity::class)

private val fragmentKey = d(Fragment::class)

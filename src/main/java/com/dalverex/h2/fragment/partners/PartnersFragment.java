/*
 * Declares an empty fragment that inherits all its behaviour from BaseFragment.
 */
package com.dalverex.h2.fragment.partners;

import com.dalverex.h2.fragment.BaseFragment;

public class PartnersFragment extends BaseFragment {
}

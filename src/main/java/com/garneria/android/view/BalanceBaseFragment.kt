/*
 * Hosts a BalanceFragment as a child fragment. It inflates a layout with a container view, then
 * adds the child into that container through the child fragment manager on first creation only.
 */
package com.garneria.android.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.garneria.android.R
import com.garneria.android.databinding.FragmentBalanceBaseBinding

class BalanceBaseFragment : Fragment() {

    private lateinit var mBinding: FragmentBalanceBaseBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        mBinding = FragmentBalanceBaseBinding.inflate(inflater, container, false)
        return mBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the existing BalanceFragment from
        // saved state, so adding again here would put a second copy in the container.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.balance_fragment_container, BalanceFragment())
            }
        }
    }
}

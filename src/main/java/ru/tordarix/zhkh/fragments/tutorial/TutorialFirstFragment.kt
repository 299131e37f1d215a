/*
 * Inflates the first tutorial page's layout and returns it as the fragment's view, with no
 * behaviour of its own.
 */
package ru.tordarix.zhkh.fragments.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.tordarix.zhkh.databinding.FragmentFirstTutorialBinding

/**
 * First tutorial page: the welcome text and what the app can do.
 */
class TutorialFirstFragment : Fragment() {

    private var _binding: FragmentFirstTutorialBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentFirstTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }
}

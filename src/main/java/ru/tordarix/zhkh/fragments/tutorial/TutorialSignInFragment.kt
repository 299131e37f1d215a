/*
 * Sign-in tutorial page whose two texts stay invisible while the view is built and become visible
 * in onResume, so they first appear only once the page resumes.
 */
package ru.tordarix.zhkh.fragments.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.tordarix.zhkh.databinding.FragmentSignInTutorialBinding

class TutorialSignInFragment : Fragment() {

    private var _binding: FragmentSignInTutorialBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSignInTutorialBinding.inflate(inflater, container, false)
        // INVISIBLE rather than GONE keeps their space in the layout, so nothing shifts when they
        // appear.
        binding.choiceAccountText.visibility = View.INVISIBLE
        binding.description.visibility = View.INVISIBLE
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.choiceAccountText.visibility = View.VISIBLE
        binding.description.visibility = View.VISIBLE
    }
}

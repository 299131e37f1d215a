/*
 * Shows a bottom sheet offering camera or file as sources for a new file and reports the choice to
 * the host. The host context must implement ItemClickListener, checked in onAttach, and the
 * listener is held only between attach and detach. Each option dismisses the sheet before calling
 * its listener method.
 */
package ru.tordarix.zhkh.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.tordarix.zhkh.R

class AddFileMenuFragment : BottomSheetDialogFragment() {
	private var mListener: ItemClickListener? = null
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_add_file_menu, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.findViewById<TextView>(R.id.camera).setOnClickListener {
			// Allowing state loss keeps the dismiss from failing when the host's state is already
			// saved.
			dismissAllowingStateLoss()
			mListener?.onCameraClick()
		}
		view.findViewById<TextView>(R.id.file).setOnClickListener {
			dismissAllowingStateLoss()
			mListener?.onFileClick()
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is ItemClickListener) {
			mListener = context
		} else {
			throw RuntimeException(context.toString())
		}
	}

	override fun onDetach() {
		super.onDetach()
		mListener = null
	}

	interface ItemClickListener {
		fun onCameraClick()
		fun onFileClick()
	}
}

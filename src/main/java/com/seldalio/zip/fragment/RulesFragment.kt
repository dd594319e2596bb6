/*
 * Shows the game rules in a scroll view with four buttons, one for each rule section. Pressing a
 * button highlights it and smoothly scrolls to its rule text. highlightRule maps a rule view's id
 * to its button, and updateButtons makes that button the only one drawn as selected. On view
 * creation the general rule's button is highlighted without scrolling.
 */
package com.seldalio.zip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.seldalio.zip.R
import com.seldalio.zip.ResourceIds

class RulesFragment : BaseFragment() {

    private var listener: RulesListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
        }
    }

    interface RulesListener {

    }

    companion object RulesCompanion {
        /**
         * The highlight is applied before scrolling. The rule view's x and y are positions within
         * its parent, and they are used directly as the scroll target.
         */
        fun scrollToRule(f: RulesFragment, view: View) {
            f.highlightRule(view)
            val scrollView = f.requireView().findViewById<ScrollView>(ResourceIds.Id.scrollviewRules)
            scrollView.smoothScrollTo(view.x.toInt(), view.y.toInt())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four buttons follow the same pattern: find the rule text, then highlight and scroll
        // to it.
        view.findViewById<Button>(ResourceIds.Id.btnGeneralRule).setOnClickListener {
            val rule = view.findViewById<TextView>(ResourceIds.Id.ruleGeneral)
            scrollToRule(this, rule)
        }
        view.findViewById<Button>(ResourceIds.Id.btnPass).setOnClickListener {
            val rule = view.findViewById<TextView>(ResourceIds.Id.rulePass)
            scrollToRule(this, rule)
        }
        view.findViewById<Button>(ResourceIds.Id.btnZip).setOnClickListener {
            val rule = view.findViewById<TextView>(ResourceIds.Id.ruleZip)
            scrollToRule(this, rule)
        }
        view.findViewById<Button>(ResourceIds.Id.btnEndGame).setOnClickListener {
            val rule = view.findViewById<TextView>(ResourceIds.Id.ruleEndGame)
            scrollToRule(this, rule)
        }
        // Starting state: the general rule's button is selected while the scroll position stays
        // where it is.
        val rule = view.findViewById<TextView>(ResourceIds.Id.ruleGeneral)
        highlightRule(rule)

    }

    /**
     * Rule ids are matched against R.id constants while buttons are looked up through
     * ResourceIds.Id. A view with any other id leaves every button unchanged.
     */
    private fun highlightRule(view: View) {
        when (view.id) {
            R.id.ruleGeneral -> {
                val button = requireView().findViewById<Button>(ResourceIds.Id.btnGeneralRule)
                updateButtons(button)
            }
            R.id.rulePass -> {
                val button = requireView().findViewById<Button>(ResourceIds.Id.btnPass)
                updateButtons(button)
            }
            R.id.ruleZip -> {
                val button = requireView().findViewById<Button>(ResourceIds.Id.btnZip)
                updateButtons(button)
            }
            R.id.ruleEndGame -> {
                val button = requireView().findViewById<Button>(ResourceIds.Id.btnEndGame)
                updateButtons(button)
            }
        }
    }

    /**
     * Every button is first reset to the unselected background and then only the given one is set
     * to selected, so exactly one button looks selected after each call.
     */
    private fun updateButtons(view: View) {
        arrayOf(requireView().findViewById<Button>(ResourceIds.Id.btnEndGame),
            requireView().findViewById<Button>(ResourceIds.Id.btnPass),
            requireView().findViewById<Button>(ResourceIds.Id.btnZip),
            requireView().findViewById<Button>(ResourceIds.Id.btnGeneralRule)).forEach {
            it.setBackgroundResource(R.drawable.sign_unselected)
        }
        view.setBackgroundResource(R.drawable.sign_selected)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

/*
 * Shows a note and one button in the panel for the Else node of a validation check. The panel is
 * built once in the constructor and attached to the host panel in buildUI. The button is listened
 * to only between onActivated and onDeactivated. A click is reported to the PropertyChangeListener
 * set by the parent, as a property change named ELSE_BUTTON_ON_ELSE_NODE_PROPERTY_NAME. The button
 * shows the If node's remove-else label.
 */
package com.albevan.gripper.gui.program;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationElseChildProgramNodeContribution;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.label.AlbevanLabel;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The view that is visible when the "Else" node is selected in the program tree.
 * @see ValidationIfChildProgramNodeView
 */
public class ValidationElseChildProgramNodeView implements SwingProgramNodeView<ValidationElseChildProgramNodeContribution>, ActionListener 
{	
	private static final int FRAME_WIDTH = 606;
	private static final int FRAME_HEIGHT = 407;
	private static final Dimension FRAME_DIMENSION = new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	
	private static final String ELSE_BUTTON_TEXT = GripperI18nManager.translate("Program.Node.Gripper.Validation.IfNode.RemoveElse");
	private static final String ELSE_NODE_NOTE = GripperI18nManager.translate("Program.Node.Gripper.Validation.ElseNode.Note");
	
	/**
	 * This name differs from the If view's property name, so the event tells which node's button
	 * was pressed.
	 */
	public static final String ELSE_BUTTON_ON_ELSE_NODE_PROPERTY_NAME = "ElseButtonOnElseNodeProperty";

	private JPanel _backgroundPanel = new JPanel();
	private AlbevanLabel _elseNoteLabel = new AlbevanLabel(getElseNote());
	private AlbevanButton _elseButton = new AlbevanButton(ELSE_BUTTON_TEXT);

	/**
	 * Stays null until setPropertyChangeListener is called, and clicks before then are ignored.
	 */
	private PropertyChangeListener _parentPropertyChangeListener = null;
	
	public ValidationElseChildProgramNodeView()
	{
		setupComponents();
		layoutContent();
	}
	
	@Override
	public void buildUI(JPanel panel, ContributionProvider<ValidationElseChildProgramNodeContribution> provider) 
	{
		panel.add(_backgroundPanel);
	}


	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if(isActionOnElseButton(e))
			onElseButtonClick();
	}
	
	/**
	 * Pair this with onDeactivated. Calling it twice without deactivating registers this view
	 * twice, so each click would fire twice.
	 */
	public void onActivated() 
	{
		_elseButton.addActionListener(this);
	}

	public void onDeactivated() 
	{
		_elseButton.removeActionListener(this);
	}

	public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener)
	{
		_parentPropertyChangeListener = propertyChangeListener;
	}
	
	/**
	 * The listener is called directly. The false-to-true values only mark the event as a click.
	 */
	private void onElseButtonClick()
	{
		if (_parentPropertyChangeListener != null)
			_parentPropertyChangeListener.propertyChange(new PropertyChangeEvent(this, ELSE_BUTTON_ON_ELSE_NODE_PROPERTY_NAME, false, true));
	}

	private boolean isActionOnElseButton(ActionEvent e)
	{
		// Compares the source with equals against the stored button, so events from other
		// components sent to this listener are ignored.
		return e.getSource().equals(_elseButton);
	}
	
	private void setupComponents()
	{
		_elseNoteLabel.setForeground(Color.BLACK);
		_elseNoteLabel.setBold(true);
		
		_backgroundPanel.setLayout(new BoxLayout(_backgroundPanel, BoxLayout.Y_AXIS));
		_backgroundPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		_backgroundPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		_backgroundPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		_backgroundPanel.setPreferredSize(FRAME_DIMENSION);
		_backgroundPanel.setOpaque(false);
	}

	private void layoutContent()
	{
		_backgroundPanel.add(_elseNoteLabel);
		_backgroundPanel.add(Box.createRigidArea(new Dimension(0, 30)));
		_backgroundPanel.add(_elseButton);
		_backgroundPanel.add(Box.createRigidArea(new Dimension(0, 30)));
	}
	
	private String getElseNote()
	{
		// Wrapping the translated note in html tags makes the label render it as HTML.
		return MessageFormat.format("{0}{1}{2}","<html>",ELSE_NODE_NOTE,"</html>");
	}
}

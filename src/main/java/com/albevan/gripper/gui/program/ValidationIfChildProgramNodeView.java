/*
 * Shows a note and an add/remove-else button in the panel for the If node of a validation check.
 * The panel is built once in the constructor and attached to the host panel in buildUI. The parent
 * calls setIfButton so the label matches whether an Else node exists. It also registers a
 * PropertyChangeListener that gets each click as a property change named
 * ELSE_BUTTON_ON_IF_NODE_PROPERTY_NAME. Clicks are listened to only between onActivated and
 * onDeactivated.
 */
package com.albevan.gripper.gui.program;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationIfChildProgramNodeContribution;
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
 * The view that is visible when the "If" node is selected in the program tree.
 * @see ValidationElseChildProgramNodeView
 */
public class ValidationIfChildProgramNodeView implements SwingProgramNodeView<ValidationIfChildProgramNodeContribution>, ActionListener 
{	
	private static final String ADD_ELSE_TEXT_BUTTON = GripperI18nManager.translate("Program.Node.Gripper.Validation.IfNode.AddElse");
	private static final String REMOVE_ELSE_TEXT_BUTTON = GripperI18nManager.translate("Program.Node.Gripper.Validation.IfNode.RemoveElse");
	private static final String IF_NODE_NOTE = GripperI18nManager.translate("Program.Node.Gripper.Validation.IfNode.Note");

	private static final int FRAME_WIDTH = 606;
	private static final int FRAME_HEIGHT = 407;
	private static final Dimension FRAME_DIMENSION = new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	
	/**
	 * This property change fires on every click of this view's button, whether the label says add
	 * or remove. The receiver has to decide which action applies.
	 */
	public static final String ELSE_BUTTON_ON_IF_NODE_PROPERTY_NAME = "ElseButtonOnIfNodeProperty";

	private JPanel _backgroundPanel = new JPanel();
	private AlbevanLabel _ifNoteLabel = new AlbevanLabel(getIfNote());
	/**
	 * Starts with the add-else label until setIfButton or one of the text setters changes it.
	 */
	private AlbevanButton _elseButton = new AlbevanButton(ADD_ELSE_TEXT_BUTTON);

	private PropertyChangeListener _parentPropertyChangeListener = null;
	
	public ValidationIfChildProgramNodeView()
	{
		setupComponents();
		layoutContent();
	}
	
	@Override
	public void buildUI(JPanel panel, ContributionProvider<ValidationIfChildProgramNodeContribution> provider) 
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
	 * For example, setIfButton(true) shows the remove-else label and setIfButton(false) shows the
	 * add-else label. Only the text changes, not the event a click fires.
	 */
	public void setIfButton(boolean isElseNodeInTree)
	{
		if(isElseNodeInTree)
			setRemoveElseButtonText();
		else
			setAddElseButtonText();
		
	}
	
	public void onActivated() 
	{
		// Adding again without a matching onDeactivated registers this view once more, so a click
		// would fire the event once per registration.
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

	public void setAddElseButtonText()
	{
		_elseButton.setText(ADD_ELSE_TEXT_BUTTON);
	}
	
	public void setRemoveElseButtonText()
	{
		_elseButton.setText(REMOVE_ELSE_TEXT_BUTTON);
	}
	
	private void onElseButtonClick()
	{
		// Nothing happens when no parent listener was set. Otherwise the listener is called
		// directly, with false-to-true values that only mark a click.
		if (_parentPropertyChangeListener != null)
			_parentPropertyChangeListener.propertyChange(new PropertyChangeEvent(this, ELSE_BUTTON_ON_IF_NODE_PROPERTY_NAME, false, true));
	}

	private boolean isActionOnElseButton(ActionEvent e)
	{
		// Only events whose source equals the stored button trigger the parent notification.
		return e.getSource().equals(_elseButton);
	}
	
	private void setupComponents()
	{
		_ifNoteLabel.setForeground(Color.BLACK);
		_ifNoteLabel.setBold(true);
		_backgroundPanel.setLayout(new BoxLayout(_backgroundPanel, BoxLayout.Y_AXIS));
		_backgroundPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		_backgroundPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		_backgroundPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		_backgroundPanel.setPreferredSize(FRAME_DIMENSION);
		_backgroundPanel.setOpaque(false);
	}

	private void layoutContent()
	{
		_backgroundPanel.add(_ifNoteLabel);
		_backgroundPanel.add(Box.createRigidArea(new Dimension(0, 30)));
		_backgroundPanel.add(_elseButton);
		_backgroundPanel.add(Box.createRigidArea(new Dimension(0, 30)));
	}
	
	private String getIfNote()
	{
		// Wrapping the translated note in html tags makes the label render it as HTML.
		return MessageFormat.format("{0}{1}{2}","<html>",IF_NODE_NOTE,"</html>");
	}
}

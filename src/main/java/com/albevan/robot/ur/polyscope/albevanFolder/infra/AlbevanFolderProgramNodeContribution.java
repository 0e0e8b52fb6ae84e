/*
 * Builds the folder program node: it wraps its children's script in two text fragments and shows a
 * panel chosen by the node's id. The id is kept in UrAlbevanFolderModel, but the two scripts are
 * plain fields that begin empty and change only through the AlbevanFolderAccess setters. The title
 * comes from a translation of the id, with the model's stored title as the fallback.
 */
package com.albevan.robot.ur.polyscope.albevanFolder.infra;

import com.google.inject.Inject;
import com.albevan.gui.ur.polyscope.albevanFolder.AlbevanFolderProgramView;
import com.albevan.robot.ur.polyscope.albevanFolder.model.UrAlbevanFolderModel;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.Scanner;

import javax.swing.JPanel;

public class AlbevanFolderProgramNodeContribution implements ProgramNodeContribution, AlbevanFolderAccess {

	private final UrAlbevanFolderModel _model;
	private final AlbevanFolderTitleTranslationService _titleTranslationService;
	private final AlbevanFolderViewService _viewService;
	private final AlbevanFolderProgramView _view;
	/**
	 * Script lines written before the children. Because it starts as "", generateScript adds
	 * nothing until setPreChildrenScript is called.
	 */
	private String _preChildrenScript;
	private String _postChildrenScript;

	@Inject
	public AlbevanFolderProgramNodeContribution(
			final UrAlbevanFolderModel model,
			final AlbevanFolderTitleTranslationService titleTranslationService,
			final AlbevanFolderViewService viewService,
			final AlbevanFolderProgramView view) {
		_model = model;
		_titleTranslationService = titleTranslationService;
		_viewService = viewService;
		_view = view;
		_preChildrenScript = "";
		_postChildrenScript = "";
	}

	@Override
	public void openView() {
		_view.setContent(getViewContent());
	}

	@Override
	public void closeView() {
		// Do nothing.
	}

	@Override
	public String getTitle() {
		// With an empty id no translation is looked up, and the stored title is shown as it is.
		if (_model.getId().isEmpty()) {
			return _model.getTitle();
		}
		try {
			return _titleTranslationService.getTranslatedTitle(_model.getId());
		} catch (final NoTranslationForNodeIdException exception) {
			return _model.getTitle();
		}
	}

	@Override
	public boolean isDefined() {
		// The node counts as defined whatever its id or scripts hold.
		return true;
	}

	@Override
	public void generateScript(final ScriptWriter writer) {
		// The order is pre-script lines, then the children's script, then post-script lines, so
		// the folder brackets its children.
		appendToScript(_preChildrenScript, writer);
		writer.writeChildren();
		appendToScript(_postChildrenScript, writer);
	}

	@Override
	public String getId() {
		return _model.getId();
	}

	@Override
	public void setId(final String id) {
		_model.setId(id);
	}

	@Override
	public void setPreChildrenScript(final String script) {
		_preChildrenScript = script;
	}

	@Override
	public void setPostChildrenScript(final String script) {
		_postChildrenScript = script;
	}

	private void appendToScript(final String script, final ScriptWriter writer) {
		// Scanner splits the script into lines that are appended one by one. For example, "a\nb"
		// appends "a" and then "b", while an empty script appends nothing.
		final Scanner scanner = new Scanner(script);
		while (scanner.hasNextLine()) {
			final String line = scanner.nextLine();
			writer.appendLine(line);
		}

		scanner.close();
	}

	private JPanel getViewContent() {
		// The panel depends on the current id, so a later setId changes what the next openView
		// shows.
		return _viewService.getViewContent(_model.getId());
	}
}

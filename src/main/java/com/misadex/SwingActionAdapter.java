/*
 * Routes perform calls to Swing's actionPerformed and ignores the controller argument.
 */
package com.misadex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class SwingActionAdapter extends AbstractAction
{
	public void perform(final AdEvent controller, final ActionEvent event) {
		actionPerformed(event);
	}
}

package com.prilatix.dvjava;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The base of every screen. dvRender keeps the current one, calls Render every frame and hands it
 * the window's input; a handler that a screen does not override does nothing.
 */
public abstract class dvScreen {

	public abstract void Load();

	public abstract void Free();

	public abstract void Render(Graphics g);

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}

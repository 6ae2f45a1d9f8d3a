/*
 * Replacement for the MIDP javax.microedition.lcdui.Displayable, written for this project.
 */
package javax.microedition.lcdui;

/**
 * Empty here, unlike MIDP's, which has title, commands and size.
 */
public abstract class Displayable {
}

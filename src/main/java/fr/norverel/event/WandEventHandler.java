/*
 * Declares an empty class with no members.
 */
package fr.norverel.event;

public class WandEventHandler {
}

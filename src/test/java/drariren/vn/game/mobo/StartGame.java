/*
 * Builds the game through GameHost.startGame and then walks the window's view tree depth first
 * from its decor view, printing each view's class and, when it has one, its id name, two more
 * spaces deep per level.
 */
package drariren.vn.game.mobo;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/**
 * The program's start, not a test: Robolectric hosts the game as Android would, beside the server
 * stand-in. Run with mvn -q test -Dtest=StartGame. It prints the signed-in access token and the
 * views on screen.
 */
public class StartGame extends GameHost {

	@Test
	public void start() throws Exception {
		GameActivityYN game = startGame().get();
		System.out.println("access token: " + GameActivityYN.current_accessToken);
		System.out.println("views on screen:");
		print(game.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		String name = "";
		try {
			// View.NO_ID means the view has no id, so no name is looked up.
			name = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException unnamed) {
			// an id made at run time has no name
		}
		System.out.println(indent + view.getClass().getName() + name);
		// Only ViewGroups have children to recurse into; a plain view is a leaf.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}

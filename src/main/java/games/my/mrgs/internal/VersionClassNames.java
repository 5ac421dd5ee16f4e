package games.my.mrgs.internal;

public final class VersionClassNames {

	/**
	 * This array contain name of class which holds version name of additional library
	 */
	public static final String[] CLASS_NAMES = {
			"games.mrgsdependencies.MRGSDependenciesVersion",
			"games.gamecenter.MRGSGameCenterVersion"
	};
}

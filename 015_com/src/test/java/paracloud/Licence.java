package paracloud;

/** Test code only: the stand-in cloud's account is unpaid unless a test pays for it here. */
public final class Licence {

	private Licence() {
	}

	public static void setPaid(ParaCloud cloud, boolean paid) {
		cloud.setLicenceExpired(!paid);
	}
}

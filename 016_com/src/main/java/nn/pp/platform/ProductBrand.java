/*
 * Exposes one display name fixed at class load. The sole instance gets a constant key that matches
 * neither named case, so getName returns the fallback name.
 */
package nn.pp.platform;

public final class ProductBrand {
	private static synchronized ProductBrand getInstance() {
		return instance;
	}

	private ProductBrand(final String brand) {
		if ("ihse".equalsIgnoreCase(brand)) {
			name = "Brightline";
		} else if ("lenovo".equalsIgnoreCase(brand)) {
			name = "Tallgrove";
		} else {
			name = "Northwind";
		}
		if ("cydavik".equalsIgnoreCase(brand)) {
		}
	}

	public static String getName() {
		return getInstance().name;
	}

	private static ProductBrand instance = new ProductBrand("cydavik");

	private final String name;
}

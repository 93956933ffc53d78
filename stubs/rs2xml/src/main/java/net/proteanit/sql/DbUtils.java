// Stand-in for rs2xml's DbUtils (not served by any registry): only the member the project calls.
package net.proteanit.sql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DbUtils {

	/** Reads every row of the result set into a table model, one column per result column, headed by its label. */
	public static TableModel resultSetToTableModel(ResultSet rs) {
		try {
			ResultSetMetaData meta = rs.getMetaData();
			int n = meta.getColumnCount();
			Vector<String> names = new Vector<>();
			for (int i = 1; i <= n; i++) {
				names.add(meta.getColumnLabel(i));
			}
			Vector<Vector<Object>> rows = new Vector<>();
			while (rs.next()) {
				Vector<Object> row = new Vector<>();
				for (int i = 1; i <= n; i++) {
					row.add(rs.getObject(i));
				}
				rows.add(row);
			}
			return new DefaultTableModel(rows, names);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}

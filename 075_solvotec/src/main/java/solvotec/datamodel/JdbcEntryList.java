/*
 * Runs an SQL query over a JDBC connection and keeps each result row as a JdbcEntry, along with
 * the column names and column type names. When translation is on, the language code comes from the
 * translation resource bundle and each column name is replaced by its match in the translation
 * table. The constructor must set the language before load, since load translates the column
 * names.
 */
package solvotec.datamodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class JdbcEntryList extends EntryList {
	
	private Connection connection;
	private String sql;
	private ArrayList fieldNames;
	private ArrayList fieldTypes;
	private String translation;

	private boolean translate;

	
	public JdbcEntryList(Connection connection, String sql, boolean translate) throws EntryListException {
		super();
		this.connection = connection;
		this.sql = sql;
		this.translate = translate;
		// Must run before load, which reads the language for every column name.
		setTranslation();
		load();
	}


	public String getSql() {
		return sql;
	}
	
	
	public void setSql(String sql) throws EntryListException {
		this.sql = sql;
		refresh();
	}


	public void setSqlProceduresList() throws EntryListException {
		sql = "select system_name, translated_name from translation where language='"
			+ translation
			+ "' and object_type='PROCEDURE'";
		refresh();
	
	}


	private void setTranslation() {
		if (translate) {
			translation = 
				ResourceBundle.getBundle("solvotec/datamodel/translation").
					getString("jdbc.translation");
		}
	}

	
	/**
	 * Each call looks up one column name with its own prepared statement. If no row matches, the
	 * system name is returned unchanged. Any SQLException becomes an EntryListException that
	 * carries its localized message.
	 */
	private String getTranslatedField(String fieldName) throws EntryListException {
		String result = fieldName;
		if (translate) {
			try {
				PreparedStatement st = connection.prepareStatement(
					"select translated_name from translation where language=? and "
					+ "object_type='COLUMN' and "
					+ "system_name=?"
				);
				try {
				st.setString(1, translation);
				st.setString(2, fieldName);
				ResultSet rs = st.executeQuery();
				try {
				if (rs.next())
					result = rs.getString(1);
				} finally {
				rs.close();
				}
				} finally {
				st.close();
				}
			} catch (SQLException sqle) {
				throw new EntryListException(sqle.getLocalizedMessage());
			}
		}
		return result;
	}

	
	protected void innerClear() {
		if (fieldNames != null)
			fieldNames.clear();
		entries.clear();
	}

	
	/**
	 * Insère un espace entre chaque groupe de trois chiffres.
	 */
	private String getDelimitedNumeric(String number) {
		// Groups of three digits are taken from the right, and each group is followed by a space,
		// so "1234567" becomes "1 234 567 " and "123" becomes "123 ". Null or empty input gives an
		// empty string.
		if (number != null && !number.equals("")) {
			String result = "";
			int index = number.length();
			while (index > 3) {
				result = number.substring(index - 3, index) + " " + result;
				index -= 3;
			}
			return number.substring(0, index) + " " + result;
		}
		return "";
	}

	
	protected void load() throws EntryListException {
		// An empty query loads nothing and leaves any earlier field names in place.
		if (!sql.equals("")) {
			try {
				Statement statement = connection.createStatement();
				try {
				ResultSet resultSet = statement.executeQuery(sql);
				try {
				ResultSetMetaData metaData = resultSet.getMetaData();
				fieldNames = new ArrayList(metaData.getColumnCount());
				fieldTypes = new ArrayList(metaData.getColumnCount());
				// Metadata columns are numbered from 1, hence i+1.
				for (int i=0; i<metaData.getColumnCount(); i++) {
					fieldNames.add(getTranslatedField(metaData.getColumnName(i+1)));
					fieldTypes.add(metaData.getColumnTypeName(i+1));
				}
				while (resultSet.next()) {
					JdbcEntry entry = new JdbcEntry(metaData.getColumnCount());
					for (int i=0; i<metaData.getColumnCount(); i++) {
						String fieldValue;
						// Only columns whose type name is exactly NUMERIC get digit grouping. A
						// null NUMERIC value becomes an empty string, while a null in any other
						// column is kept and later shown as "[NULL]".
						if ("NUMERIC".equals(metaData.getColumnTypeName(i+1))) {
							fieldValue = getDelimitedNumeric(resultSet.getString(i+1));
						} else {
							fieldValue = resultSet.getString(i+1);
						}
						entry.addField(fieldValue);
					}
					innerAdd(entry);
				}
				} finally {
				resultSet.close();
				}
				} finally {
				statement.close();
				}
			} catch (SQLException e) {
				throw new EntryListException(e.getLocalizedMessage());
			}
		}
	}


	public void dispose() throws EntryListException {
		// Nothing to do!
	}


	public void entryChanged(Entry e) throws EntryListException {
		// Nothing to do!
	}


	public ArrayList getFieldNames() {
		return fieldNames;
	}


	public ArrayList getFieldTypes() {
		return fieldTypes;
	}
	


	public void add(Entry e) throws EntryListException {
		// The list is read only: add, edit and remove each throw with the message "Restricted".
		throw new EntryListException("Restricted");
	}


	protected void edit(Entry e) throws EntryListException {
		throw new EntryListException("Restricted");
	}

	
	public void remove(Entry e) throws EntryListException {
		throw new EntryListException("Restricted");
	}



}

/*
 * Builds a chart report as a PDF for the logged-in user and replies with an HTML link to it. The
 * numeric choice parameter picks three things together: the DDL for one sch3 view, a pair of JRXML
 * designs (bar and pie), and a report name; pie=1 switches to the pie design and a "Pie"-prefixed
 * name. Each request drops and recreates the view, logs the request in sch2.report_log, writes the
 * design to temp.jrxml, then compiles and fills it with JasperReports against the view. It then
 * drops the view and exports the PDF into a directory read from sch2.tracker. Connection,
 * statement and user details live in instance fields, and the synchronized doPost lets only one
 * request at a time use them and the shared temp files.
 */
package com.servlet;

import com.bean.LogonBean;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.util.JRLoader;

/**
 * Only doPost is overridden, so other HTTP methods get HttpServlet's default handling. Request
 * data is kept in instance fields rather than locals, which is why the handler is synchronized.
 */
public class Reporter extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * Read once when the class loads, from the system property db2.user with a fallback. Changing
	 * the property later has no effect until the class is loaded again.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "inst");
	/**
	 * Read once at class load from the system property db2.password, with a fallback when the
	 * property is unset.
	 */
	private static final String DB_PASSWORD = System.getProperty("db2.password", "DB_PASSWORD");

	/**
	 * A new connection is opened at the start of every doPost and replaces the previous one. The
	 * same connection serves the view DDL, the report_log insert, the JasperReports fill and the
	 * tracker lookup.
	 */
	Connection conn;
	/**
	 * Holds the prepared view-creation statement of the current request. It is closed after the
	 * view is dropped, or in the error path.
	 */
	PreparedStatement stmt;
	/**
	 * Set to true when loading the driver or opening the connection throws; processing continues
	 * after that.
	 */
	boolean failure = false;
	/**
	 * All of these are overwritten per request from the session's LogonBean and the switch. type
	 * is also reset to "Bar Chart" at the start of the switch, so a pie request does not carry
	 * over to the next one.
	 */
	String jno = "", jailno, id, name, type = "Bar Chart";
	/**
	 * Login category copied from the bean. It decides what jailno holds and is stored as the third
	 * report_log column.
	 */
	int category;
	/**
	 * Bar design for choice 1, reading sch3.fund_in_admin, the view query1 creates for the user's
	 * jail. Each row feeds one bar: the series is the year, the category is the label 'JAIL
	 * NO='||jno and the value is the summed amount. Because the view holds a single jail, every
	 * bar shares one category; e.g. jno 7 gives the one category "JAIL NO=7" with a bar per year.
	 * evaluationTime='Report' draws the chart once all rows are read, and incrementType='None'
	 * adds every row to the dataset. The name attribute must equal reportName for choice 1.
	 */
	String fundin = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC \"//JasperReports//DTD Report Design//EN\" \"http://jasperreports.sourceforge.net/dtds/jasperreport.dtd\">\n"
			+ "<jasperReport name=\"fundin\">\n" + "<queryString>\n"
			+ "<![CDATA[(select amount,year,jno,'JAIL NO='||jno as jno1 from sch3.fund_in_admin)]]>\n"
			+ "</queryString>\n" + "<field name=\"jno1\" class=\"java.lang.String\"/>\n"
			+ "<field name=\"jno\" class=\"java.lang.String\"/>\n"
			+ "<field name=\"amount\" class=\"java.lang.Integer\"/>\n"
			+ "<field name=\"year\" class=\"java.lang.Integer\"/>\n"
			+ "<group name=\"modelGroup\">\n" + "<groupExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n" + "</group>\n" + "<summary>\n"
			+ "<band height=\"750\">\n" + "<barChart>\n" + "<chart evaluationTime=\"Report\">\n"
			+ "<reportElement x=\"0\" y=\"0\" width=\"555\" height=\"350\"/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType=\"None\"/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n" + "<![CDATA[$F{year}]]>\n"
			+ "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{jno1}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{amount}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks=\"false\">\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Bar design for choice 3, with the same layout as fundin. Its bars are parole counts per
	 * release year from parole_year_admin (query2). Single-quoted XML attributes are read the same
	 * as double-quoted ones.
	 */
	String paroleperyear = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN'  'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='paroleperyear'>\n" + "<queryString>\n"
			+ "<![CDATA[(select count,year,jno,'JAIL NO='||jno as jno1 from sch3.parole_year_admin)]]>\n"
			+ "</queryString>\n" + "<field name='jno1' class='java.lang.String'/>\n"
			+ "<field name='jno' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n" + "<![CDATA[$F{year}]]>\n"
			+ "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{jno1}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Bar design for choice 9 over men_state_admin. Summing count per (year, state) merges the
	 * per-jail rows of query9 into one value per state. The series is the state and the category
	 * is the year; e.g. two jails in one state with 3 and 4 male admissions give a single bar of
	 * 7. query9 keeps only the current year, so the chart has one category.
	 */
	String menprisonerinstate = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='menprisonerinstate'>\n" + "<queryString>\n"
			+ "<![CDATA[(select sum(count) as count,year,state from sch3.men_state_admin group by year,state)]]>\n"
			+ "</queryString>\n" + "<field name='state' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{state}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n" + "<![CDATA[$F{state}]]>\n"
			+ "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Bar design for choice 5 over parole_month_admin (query3), which counts one jail's paroles by
	 * month of the current year. The series is the month number 1 to 12, so each month that has
	 * paroles gets its own bar under the jail's single "JAIL NO=" category. Months without rows
	 * produce no bar.
	 */
	String parolepermonth = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='parolepermonth'>\n" + "<queryString>\n"
			+ "<![CDATA[(select count,month,jno,'JAIL NO='||jno as jno1 from sch3.parole_month_admin)]]>\n"
			+ "</queryString>\n" + "<field name='jno1' class='java.lang.String'/>\n"
			+ "<field name='jno' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='month' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{month}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n" + "<![CDATA[$F{month}]]>\n"
			+ "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{jno1}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Bar design for choice 2 over prisoner_men_admin (query4). It shows one bar per admission
	 * year, giving the count of male prisoners in the user's jail.
	 */
	String menprisoner = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='menprisoner'>\n" + "<queryString>\n"
			+ "<![CDATA[(select count,year,jno,'JAIL NO='||jno as jno1 from sch3.prisoner_men_admin)]]>\n"
			+ "</queryString>\n" + "<field name='jno1' class='java.lang.String'/>\n"
			+ "<field name='jno' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n" + "<![CDATA[$F{year}]]>\n"
			+ "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{jno1}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Bar design for choice 4, laid out like menprisoner but reading prisoner_women_admin. Its
	 * counts come only from rows whose gender is 'female'.
	 */
	String womenprisoner = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='womenprisoner'>\n" + "<queryString>\n"
			+ "<![CDATA[(select count,year,jno,'JAIL NO='||jno as jno1 from sch3.prisoner_women_admin)]]>\n"
			+ "</queryString>\n" + "<field name='jno1' class='java.lang.String'/>\n"
			+ "<field name='jno' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n" + "<![CDATA[$F{year}]]>\n"
			+ "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{jno1}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design used for choice 5 when pie=1. The key is the month number and the value is the
	 * count, so a slice's share is that month's paroles over the year's total; e.g. counts 2, 3
	 * and 5 give slices of 20%, 30% and 50%.
	 */
	String pieparolepermonth = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Pieparolepermonth'>\n" + "<!--<title>\n"
			+ "<band height='50'>\n" + "<staticText>\n"
			+ "<reportElement x='180' y='0' width='200' height='20'/>\n" + "<text>\n"
			+ "<![CDATA[COUNT OF PRISONER vs MONTH FOR THIS JAIL]]>\n" + "</text>\n"
			+ "</staticText>\n" + "</band>\n" + "</title>\n" + "-->\n" + "<queryString>\n"
			+ "<![CDATA[select count,month from sch3.parole_month_admin]]>\n" + "</queryString>\n"
			+ "<field name='month' class='java.lang.Integer'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{month}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{month}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design for choice 9, with slices keyed by state. query9 keeps only the current year, so
	 * grouping by year and state leaves one row, and so one slice, per state.
	 */
	String piemenprisonerinstate = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Piemenprisonerinstate'>\n" + "<queryString>\n"
			+ "<![CDATA[(select sum(count) as count,year,state from sch3.men_state_admin group by year,state)]]>\n"
			+ "</queryString>\n" + "<field name='state' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{state}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{state}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design for choice 2: one slice per admission year, sized by that year's count of male
	 * prisoners in the jail.
	 */
	String piemenprisoner = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Piemenprisoner'>\n" + "<!--<title>\n"
			+ "<band height='50'>\n" + "<staticText>\n"
			+ "<reportElement x='180' y='0' width='200' height='20'/>\n" + "<text>\n"
			+ "<![CDATA[COUNT OF MALE PRISONER vs YEAR FOR THIS JAIL]]>\n" + "</text>\n"
			+ "</staticText>\n" + "</band>\n" + "</title>\n" + "-->\n" + "<queryString>\n"
			+ "<![CDATA[select count,year from sch3.prisoner_men_admin]]>\n" + "</queryString>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design for choice 1. Keys are financial years and values are summed fund amounts. query1
	 * groups by finyear and a single jno, so each year appears once.
	 */
	String piefundin = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Piefundin'>\n"
			+ "<queryString>\n"
			+ "<![CDATA[select amount,year from sch3.fund_in_admin]]>\n"
			+ "</queryString>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n"
			+ "<field name='amount' class='java.lang.Integer'/>\n"
			+ "<group name='modelGroup'>\n" + "<groupExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n" + "</group>\n" + "<summary>\n"
			+ "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{amount}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design for choice 3: slices per release year, sized by the parole count of that year for
	 * the jail.
	 */
	String pieparoleperyear = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Pieparoleperyear'>\n" + "<!--<title>\n"
			+ "<band height='50'>\n" + "<staticText>\n"
			+ "<reportElement x='180' y='0' width='200' height='20'/>\n" + "<text>\n"
			+ "<![CDATA[COUNT OF PRISONER vs YEAR FOR THIS JAIL]]>\n" + "</text>\n"
			+ "</staticText>\n" + "</band>\n" + "</title>\n" + "-->\n" + "<queryString>\n"
			+ "<![CDATA[select count,year from sch3.parole_year_admin]]>\n" + "</queryString>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<!--<variable name='totalAircraft' class='java.lang.Integer'calculation='Count' resetType='Group'resetGroup='modelGroup'>\n"
			+ "<variableExpression>\n" + "<![CDATA[$F{model}]]>\n" + "</variableExpression>\n"
			+ "<initialValueExpression>\n" + "<![CDATA[new java.lang.Integer(0)]]>\n"
			+ "</initialValueExpression>\n" + "</variable>\n" + "-->\n"
			+ "<group name='modelGroup'>\n" + "<groupExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n" + "</group>\n" + "<summary>\n"
			+ "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design for choice 6. prisoner_child_admin has one row per jail, admission year and age,
	 * so this query sums the rows with age 14 or below for each year. E.g. rows for one year with
	 * ages 12 and 14 and counts 2 and 1 make one slice of 3, while a row with age 15 is left out.
	 */
	String pieprisoneragechild = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Pieprisoneragechild'>\n" + "<queryString>\n"
			+ "<![CDATA[select sum(count) as count,year from sch3.prisoner_child_admin where age<=14 group by year]]>\n"
			+ "</queryString>\n" + "<field name='year' class='java.lang.Integer'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<group name='modelGroup'>\n" + "<groupExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n" + "</group>\n" + "<summary>\n"
			+ "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design for choice 10. Unlike the other state designs it groups by state alone, so counts
	 * from every jail and year row of a state add into one slice.
	 */
	String pietotprisonerinstate = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Pietotprisonerinstate'>\n" + "<queryString>\n"
			+ "<![CDATA[select sum(count) as count,state from sch3.tot_state_admin group by state]]>\n" + "</queryString>\n"
			+ "<field name='state' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<group name='modelGroup'>\n" + "<groupExpression>\n"
			+ "<![CDATA[$F{state}]]>\n" + "</groupExpression>\n" + "</group>\n" + "<summary>\n"
			+ "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{state}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design for choice 4: slices per admission year for the female prisoners of the jail.
	 */
	String piewomenprisoner = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Piewomenprisoner'>\n" + "<!--<title>\n"
			+ "<band height='50'>\n" + "<staticText>\n"
			+ "<reportElement x='180' y='0' width='200' height='20'/>\n" + "<text>\n"
			+ "<![CDATA[COUNT OF FEMALE PRISONER vs YEAR FOR THIS JAIL]]>\n" + "</text>\n"
			+ "</staticText>\n" + "</band>\n" + "</title>\n" + "-->\n" + "<queryString>\n"
			+ "<![CDATA[select count,year from sch3.prisoner_women_admin]]>\n" + "</queryString>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<group name='modelGroup'>\n" + "<groupExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n" + "</group>\n" + "<summary>\n"
			+ "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design for choice 8, the female counterpart of piemenprisonerinstate, reading
	 * women_state_admin (query8). Slices are keyed by state.
	 */
	String piewomenprisonerinstate = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Piewomenprisonerinstate'>\n" + "<queryString>\n"
			+ "<![CDATA[(select sum(count) as count,year,state from sch3.women_state_admin group by year,state)]]>\n"
			+ "</queryString>\n" + "<field name='state' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{state}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{state}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Bar design for choice 6. The age<=14 filter runs before summing, and grouping by year and
	 * jno then collapses the per-age rows into one juvenile total per admission year. Each total
	 * is drawn under the jail's "JAIL NO=" category.
	 */
	String prisoneragechild = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='prisoneragechild'>\n"
			+ "<queryString>\n"
			+ "<![CDATA[(select sum(count) as count,year,jno,'JAIL NO='||jno as jno1 from sch3.prisoner_child_admin where age<=14 group by year,jno)]]>\n"
			+ "</queryString>\n"
			+ "<field name='jno1' class='java.lang.String'/>\n"
			+ "<field name='jno' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n"
			+ "<group name='modelGroup'>\n" + "<groupExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</groupExpression>\n" + "</group>\n" + "<summary>\n"
			+ "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n" + "<![CDATA[$F{year}]]>\n"
			+ "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{jno1}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Bar design for choice 10 over tot_state_admin, which counts admissions of both genders. The
	 * series is the state, the category is the year and the value is the count summed over that
	 * state's jails.
	 */
	String totprisonerinstate = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='totprisonerinstate'>\n" + "<queryString>\n"
			+ "<![CDATA[(select sum(count) as count,year,state from sch3.tot_state_admin group by year,state)]]>\n"
			+ "</queryString>\n" + "<field name='state' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{state}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n"
			+ "<![CDATA[$F{state}]]>\n" + "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Bar design for choice 8 over women_state_admin. Female admissions of the current year are
	 * summed per state, with the state as the series and the year as the category.
	 */
	String womenprisonerinstate = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='womenprisonerinstate'>\n" + "<queryString>\n"
			+ "<![CDATA[(select sum(count) as count,year,state from sch3.women_state_admin group by year,state)]]>\n"
			+ "</queryString>\n" + "<field name='state' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n"
			+ "<group name='modelGroup'>\n" + "<groupExpression>\n"
			+ "<![CDATA[$F{state}]]>\n" + "</groupExpression>\n" + "</group>\n" + "<summary>\n"
			+ "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n"
			+ "<![CDATA[$F{state}]]>\n" + "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Bar design for choice 11. crime_rep1 (query11) already exposes jno as the text 'jno='
	 * followed by the jail number, so the category is used as is. The series is the crime and the
	 * value is this year's admissions for that crime.
	 */
	String crimeinjail = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='crimeinjail'>\n" + "<queryString>\n"
			+ "<![CDATA[(select count,crime,jno from sch3.crime_rep1)]]>\n" + "</queryString>\n"
			+ "<field name='jno' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='crime' class='java.lang.String'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{crime}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n"
			+ "<![CDATA[$F{crime}]]>\n" + "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{jno}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>";
	/**
	 * Bar design for choice 12 over crime_rep (query12), which counts this year's admissions per
	 * crime across all jails. Its nation column holds year(Current date), so every bar sits under
	 * the one category for the current year, with one series per crime.
	 */
	String overallcrime = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='overallcrime'>\n" + "<queryString>\n"
			+ "<![CDATA[(select count,crime,nation from sch3.crime_rep)]]>\n"
			+ "</queryString>\n" + "<field name='nation' class='java.lang.String'/>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='crime' class='java.lang.String'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{crime}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n"
			+ "<![CDATA[$F{crime}]]>\n" + "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{nation}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>";
	/**
	 * Pie design for choice 11: one slice per crime for the user's jail, covering this year's
	 * admissions.
	 */
	String piecrimeinjail = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Piecrimeinjail'>\n" + "<queryString>\n"
			+ "<![CDATA[select count,crime from sch3.crime_rep1]]>\n" + "</queryString>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='crime' class='java.lang.String'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{crime}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{crime}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>";
	/**
	 * Pie design for choice 12: one slice per crime across all jails for the current year.
	 */
	String pieoverallcrime = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Pieoverallcrime'>\n" + "<queryString>\n"
			+ "<![CDATA[select count,crime from sch3.crime_rep]]>\n" + "</queryString>\n"
			+ "<field name='count' class='java.lang.Integer'/>\n"
			+ "<field name='crime' class='java.lang.String'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{crime}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{crime}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{count}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>";
	/**
	 * Bar design for choice 7 over fund_injail_admin (query7), which covers every jail but only
	 * the current financial year. The series is jno and the category is the year, so the chart
	 * shows one category with a bar per jail.
	 */
	String fundinalljail = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='fundinalljail'>\n" + "<queryString>\n"
			+ "<![CDATA[(select amount,year,jno from sch3.fund_injail_admin)]]>\n"
			+ "</queryString>\n" + "<field name='jno' class='java.lang.String'/>\n"
			+ "<field name='amount' class='java.lang.Integer'/>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n" + "<group name='modelGroup'>\n"
			+ "<groupExpression>\n" + "<![CDATA[$F{jno}]]>\n" + "</groupExpression>\n"
			+ "</group>\n" + "<summary>\n" + "<band height='750'>\n" + "<barChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='0' y='0' width='555' height='350'/>\n" + "</chart>\n"
			+ "<categoryDataset>\n" + "<dataset incrementType='None'/>\n"
			+ "<categorySeries>\n" + "<seriesExpression>\n" + "<![CDATA[$F{jno}]]>\n"
			+ "</seriesExpression>\n" + "<categoryExpression>\n"
			+ "<![CDATA[$F{year}]]>\n" + "</categoryExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{amount}]]>\n" + "</valueExpression>\n" + "</categorySeries>\n"
			+ "</categoryDataset>\n" + "<barPlot isShowTickMarks='false'>\n" + "<plot/>\n"
			+ "</barPlot>\n" + "</barChart>\n" + "</band>\n" + "</summary>\n" + "</jasperReport>\n";
	/**
	 * Pie design for choice 7, with slices keyed by jno. Each slice is that jail's share of this
	 * year's total fund amount; e.g. amounts 100 and 300 give 25% and 75%.
	 */
	String piefundinalljail = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!DOCTYPE jasperReport PUBLIC '//JasperReports//DTD Report Design//EN' 'http://jasperreports.sourceforge.net/dtds/jasperreport.dtd'>\n"
			+ "<jasperReport name='Piefundinalljail'>\n"
			+ "<queryString>\n"
			+ "<![CDATA[select amount,year,jno from sch3.fund_injail_admin]]>\n"
			+ "</queryString>\n"
			+ "<field name='jno' class='java.lang.String'/>\n"
			+ "<field name='year' class='java.lang.Integer'/>\n"
			+ "<field name='amount' class='java.lang.Integer'/>\n"
			+ "<group name='modelGroup'>\n" + "<groupExpression>\n"
			+ "<![CDATA[$F{jno}]]>\n" + "</groupExpression>\n" + "</group>\n" + "<summary>\n"
			+ "<band height='750'>\n" + "<pieChart>\n"
			+ "<chart evaluationTime='Report'>\n"
			+ "<reportElement x='135' y='0' width='270' height='350'/>\n" + "</chart>\n"
			+ "<pieDataset>\n" + "<dataset incrementType='None'/>\n" + "<keyExpression>\n"
			+ "<![CDATA[$F{jno}]]>\n" + "</keyExpression>\n" + "<valueExpression>\n"
			+ "<![CDATA[$F{amount}]]>\n" + "</valueExpression>\n" + "</pieDataset>\n"
			+ "<piePlot>\n" + "<plot/>\n" + "</piePlot>\n" + "</pieChart>\n" + "</band>\n"
			+ "</summary>\n" + "</jasperReport>\n";
	/**
	 * Indexed by choice-1 and ordered by choice, not by query number. Entry k must be the view the
	 * switch creates for choice k+1; e.g. choice 3 runs query2 and view_name[2] is
	 * sch3.parole_year_admin. It names the view to drop before creation and again after filling.
	 */
	String view_name[] = { "sch3.fund_in_admin", "sch3.prisoner_men_admin",
			"sch3.parole_year_admin", "sch3.prisoner_women_admin", "sch3.parole_month_admin",
			"sch3.prisoner_child_admin", "sch3.fund_injail_admin", "sch3.women_state_admin",
			"sch3.men_state_admin", "sch3.tot_state_admin", "sch3.crime_rep1", "sch3.crime_rep" };

	/**
	 * Expects request parameters choice (1 to 12) and pie (1 for a pie chart, any other integer
	 * for a bar chart). All output is HTML written through the response writer. synchronized
	 * serializes calls on this servlet instance, so the instance fields and the files in user.dir
	 * are used by one request at a time.
	 */
	protected synchronized void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Loading the driver class by name lets it register itself with DriverManager before
		// getConnection runs.
		try {
			Class.forName("com.ibm.db2.jcc.DB2Driver");
			conn = DriverManager
					.getConnection(
							"jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);

		} catch (Exception e) {
			// A failed connection only records the flag; the code below still runs.
			failure = true;
		}
		// If choice matches no case, these stay empty and the try below reaches its catch.
		String viewQuery = "", reportName = "", templateText = "";
		// Starts as null so the error path can tell whether a plain statement was created.
		Statement stmt1 = null;
		PrintWriter pw = response.getWriter();
		// Integer.parseInt throws NumberFormatException on a missing or non-numeric parameter.
		// That happens outside the try, so the exception leaves doPost before any output is
		// written.
		int choice = Integer.parseInt(request.getParameter("choice"));
		int pie = Integer.parseInt(request.getParameter("pie"));
		// getSession() creates a session when none exists, so a new visitor reaches the null check
		// below with no loginbean.
		HttpSession session = request.getSession();
		LogonBean loginbean = (LogonBean) session.getAttribute("loginbean");
		// Without a LogonBean in the session, the request ends with no output. The connection is
		// closed first, and any close error is ignored.
		if (loginbean == null) {
			try {
				conn.close();
			} catch (Exception e) {
			}
			return;
		}
		// Only category 5 and 2 logins with a non-null jail number set jno. Other logins leave jno
		// empty, and the per-jail views filter on that value.
		jno = "";
		if ((loginbean.getJno() != null)
				&& ((loginbean.getCategory() == 5) || (loginbean.getCategory() == 2)))
			jno = loginbean.getJno();
		// The category also decides what report_log records as jailno. Only category 2 logs its
		// jail number; every other category logs the fixed text below.
		category = loginbean.getCategory();
		if (category != 2)
			jailno = "not bound to any jail";
		else
			jailno = loginbean.getJno();
		// The user id becomes the first report_log column.
		id = loginbean.getId();
		// the jail number is embedded in view DDL, so quotes are doubled
		String safeJno = jno.replace("'", "''");
		// Each queryN is DDL for one sch3 view. This one sums fund amounts per financial year, and
		// its HAVING clause keeps only the groups of the user's jail after grouping by finyear and
		// jno.
		String query1 = "create view sch3.fund_in_admin(amount,year,jno) as select sum(amount),finyear,jno from sch1.fund_in group by finyear,jno having jno='"
				+ safeJno + "'";
		// Counts parole registrations per year of outdate for the jail. The view's column order
		// (count, jno, year) differs from the template's, which does not matter because the
		// templates select columns by name.
		String query2 = "create view sch3.parole_year_admin(count,jno,year) as select count(id),jno,year(outdate) from sch1.parole_reg group by jno,year(outdate) having jno='"
				+ safeJno + "'";
		// Limits rows to outdate in the current year before grouping by month, so the view holds
		// at most 12 rows for the jail.
		String query3 = "create view sch3.parole_month_admin(count,jno,month)as select count(id),jno,month(outdate) from sch1.parole_reg where year(outdate)=year(Current date) group by jno,month(outdate) having jno='"
				+ safeJno + "'";
		// Joins prisoner_bio (gender, birth date) with prisioner (jail, admission date) on pid and
		// counts male prisoners per admission year for the jail. The gender is matched against the
		// exact lowercase text 'male'.
		String query4 = "create view sch3.prisoner_men_admin(count,jno,gender,year) as select count(e2.pid),e2.jno,e1.gender,year(e2.indate) from sch1.prisoner_bio e1,sch1.prisioner e2 where e1.pid=e2.pid group by e2.jno,e1.gender,year(e2.indate) having e2.jno='"
				+ safeJno + "' and e1.gender='male'";
		// Same join and grouping as query4, but it keeps rows whose gender is 'female'.
		String query5 = "create view sch3.prisoner_women_admin(count,jno,gender,year) as select count(e2.pid),e2.jno,e1.gender,year(e2.indate) from sch1.prisoner_bio e1,sch1.prisioner e2 where e1.pid=e2.pid group by e2.jno,e1.gender,year(e2.indate) having e2.jno='"
				+ safeJno + "' and e1.gender='female'";
		// Each prisoner's age is the year part of Current date minus pdob, and rows are grouped by
		// that age. This lets the templates filter age<=14 and then sum.
		String query6 = "create view sch3.prisoner_child_admin(count,jno,age,year) as select count(e2.pid),e2.jno,year(Current date-e1.pdob),year(e2.indate) from sch1.prisoner_bio e1,sch1.prisioner e2 where e1.pid=e2.pid group by e2.jno,year(e2.indate),year(Current date-e1.pdob) having e2.jno='"
				+ safeJno + "'";
		// Not scoped to a jail. It keeps fund totals per jail only where finyear equals
		// year(Current Date).
		String query7 = "create view sch3.fund_injail_admin(amount,year,jno) as select sum(amount),finyear,jno from sch1.fund_in group by finyear,jno having finyear=year(Current Date)";
		// Adds each jail's state through sch1.jail. It groups per state, jail, gender and
		// admission year, and keeps female admissions from the current year.
		String query8 = "create view sch3.women_state_admin(count,jno,gender,year,state)as select count(e2.pid),e2.jno,e1.gender,year(e2.indate),e3.state from sch1.prisoner_bio e1,sch1.prisioner e2,sch1.jail e3 where e3.jailno=e2.jno and e2.pid=e1.pid group by e3.state,e2.jno,e1.gender,year(e2.indate) having  e1.gender='female' and year(e2.indate)=year(Current date)";
		// Same as query8 for male admissions of the current year.
		String query9 = "create view sch3.men_state_admin(count,jno,gender,year,state)as select count(e2.pid),e2.jno,e1.gender,year(e2.indate),e3.state from sch1.prisoner_bio e1,sch1.prisioner e2,sch1.jail e3 where e3.jailno=e2.jno and e2.pid=e1.pid group by e3.state,e2.jno,e1.gender,year(e2.indate) having  e1.gender='male' and year(e2.indate)=year(Current date)";
		// Same join without the gender filter, so it counts all admissions of the current year per
		// state and jail.
		String query10 = "create view sch3.tot_state_admin(count,jno,year,state)as select count(e2.pid),e2.jno,year(e2.indate),e3.state from sch1.prisoner_bio e1,sch1.prisioner e2,sch1.jail e3 where e3.jailno=e2.jno and e2.pid=e1.pid group by e3.state,e2.jno,year(e2.indate) having year(e2.indate)=year(Current date)";
		// Filters in WHERE, before grouping, to this year's admissions in the user's jail. The jno
		// column becomes the text 'jno=' plus the number, e.g. jno 7 becomes 'jno=7'.
		String query11 = "create view sch3.crime_rep1(count,crime,jno) as select count(*),crime,'jno='||jno from sch1.prisioner where year(indate)=year(Current date) and jno='"
				+ safeJno + "' group by crime,jno";
		// Covers all jails and groups by crime only. The third column is the current year, so
		// every row carries the same label.
		String query12 = "create view sch3.crime_rep(count,crime,nation) as select count(*),crime,year(Current date) from sch1.prisioner where year(indate)=year(Current date) group by crime";
		type = "Bar Chart";
		// Each case sets the view DDL, the report name, the bar design and the name logged in
		// report_log. Only pie equal to 1 swaps in the pie design and sets type to "Pie Chart".
		switch (choice) {
		case 1:
			viewQuery = query1;
			reportName = "fundin";
			templateText = fundin;
			name = "Fund In Report";
			if (pie == 1) {
				templateText = piefundin;
				type = "Pie Chart";
			}
			break;
		// Choice 2 runs query4, not query2; the view it creates is view_name[1].
		case 2:
			viewQuery = query4;
			reportName = "menprisoner";
			templateText = menprisoner;
			name = "Men Prisoner Per Year Report";
			if (pie == 1) {
				templateText = piemenprisoner;
				type = "Pie Chart";
			}
			break;
		case 3:
			viewQuery = query2;
			reportName = "paroleperyear";
			templateText = paroleperyear;
			name = "Parole vs Year Report";
			if (pie == 1) {
				templateText = pieparoleperyear;
				type = "Pie Chart";
			}
			break;
		case 4:
			viewQuery = query5;
			reportName = "womenprisoner";
			templateText = womenprisoner;
			name = "Women Prisoner Per Year";
			if (pie == 1) {
				templateText = piewomenprisoner;
				type = "Pie Chart";
			}
			break;
		case 5:
			viewQuery = query3;
			reportName = "parolepermonth";
			templateText = parolepermonth;
			name = "Parole Vs Month Report";
			if (pie == 1) {
				templateText = pieparolepermonth;
				type = "Pie Chart";
			}
			break;
		case 6:
			viewQuery = query6;
			reportName = "prisoneragechild";
			templateText = prisoneragechild;
			name = "Juvenile Prisoner Per Year";
			if (pie == 1) {
				templateText = pieprisoneragechild;
				type = "Pie Chart";
			}
			break;
		// Choices 7 to 10 and 12 use views that are not limited to the user's jail.
		case 7:
			viewQuery = query7;
			reportName = "fundinalljail";
			templateText = fundinalljail;
			name = "Cummilative Fund In Report";
			if (pie == 1) {
				templateText = piefundinalljail;
				type = "Pie Chart";
			}
			break;
		case 8:
			viewQuery = query8;
			reportName = "womenprisonerinstate";
			templateText = womenprisonerinstate;
			name = "Women Prisoner State-Wise Report";
			if (pie == 1) {
				templateText = piewomenprisonerinstate;
				type = "Pie Chart";
			}
			break;
		case 9:
			viewQuery = query9;
			reportName = "menprisonerinstate";
			templateText = menprisonerinstate;
			name = "Men Prisoner State-Wise Report";
			if (pie == 1) {
				templateText = piemenprisonerinstate;
				type = "Pie Chart";
			}
			break;
		case 10:
			viewQuery = query10;
			reportName = "totprisonerinstate";
			templateText = totprisonerinstate;
			name = "Total Prisoner State-Wise Report";
			if (pie == 1) {
				templateText = pietotprisonerinstate;
				type = "Pie Chart";
			}
			break;
		// Choice 11 is scoped to the user's jail again, through the WHERE clause of query11.
		case 11:
			viewQuery = query11;
			reportName = "crimeinjail";
			templateText = crimeinjail;
			name = "Yearly Crime Report For The Jail";
			if (pie == 1) {
				templateText = piecrimeinjail;
				type = "Pie Chart";
			}
			break;
		case 12:
			viewQuery = query12;
			reportName = "overallcrime";
			templateText = overallcrime;
			name = "Cummulative Yearly Crime Report";
			if (pie == 1) {
				templateText = pieoverallcrime;
				type = "Pie Chart";
			}
			break;
		}
		// The prefix makes reportName equal the pie design's name attribute. E.g. choice 4 with
		// pie=1 gives Piewomenprisoner, and the later .jasper, .jrprint and .pdf paths depend on
		// this match.
		if (pie == 1)
			reportName = "Pie" + reportName;
		// Any exception from here on prints the error message and closes the statements and the
		// connection.
		try {
			// a view left over from an earlier run would block the create
			try {
				// Errors from this drop are ignored, such as when no such view exists. For a
				// choice outside 1 to 12, the array index throws here and is ignored too.
				stmt1 = conn.createStatement();
				stmt1.executeUpdate("drop view " + view_name[choice - 1]);
			} catch (Exception e) {
			}
			// Stores id, jailno, category, report name and chart type as bound parameters. The
			// date and time come from the database. This insert runs before the view is created,
			// so a request that fails later is still logged.
			String tempo_query = "insert into sch2.report_log values(?,?,?,?,?,Current date,Current time)";
			PreparedStatement statm = conn.prepareStatement(tempo_query);
			statm.setString(1, id);
			statm.setString(2, jailno);
			statm.setInt(3, category);
			statm.setString(4, name);
			statm.setString(5, type);
			statm.executeUpdate();
			// The view DDL has no placeholders; jno reaches it through safeJno, which is built
			// into the text above.
			stmt = conn.prepareStatement(viewQuery);
			stmt.executeUpdate();
			BufferedWriter bw;
			// The design is written to temp.jrxml in the working directory and overwritten by each
			// request.
			bw = new BufferedWriter(new FileWriter(System.getProperty("user.dir") + "/temp.jrxml"));
			bw.write(templateText);
			// Closing flushes the buffer, so the compiler reads the complete design.
			bw.close();
			// The .jasper file is named after the report name inside the design, not after
			// temp.jrxml. That name is reportName.
			JasperCompileManager.compileReportToFile(System.getProperty("user.dir") + "/temp.jrxml");
			// Filling without parameters, on this connection, writes reportName.jrprint next to the
			// .jasper file.
			JasperFillManager.fillReportToFile(System.getProperty("user.dir") + "/" + reportName
					+ ".jasper", new HashMap(), conn);
			// The fill step named the .jrprint after reportName, so this path must follow the same
			// prefix rule.
			File file = new File(System.getProperty("user.dir") + "/" + reportName + ".jrprint");
			// The loaded print already holds the filled pages, so the view can be dropped before
			// the PDF is exported.
			JasperPrint jasperPrint = (JasperPrint) JRLoader.loadObject(file);
			JRPdfExporter pdfExporter = new JRPdfExporter();
			// Only the print is set here; the output path is set after the tracker lookup.
			pdfExporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			stmt1 = conn.createStatement();
			// Dropping after the fill leaves no sch3 view behind; the drop at the start covers
			// requests that failed before reaching this point.
			stmt1.executeUpdate("drop view " + view_name[choice - 1]);
			// Both statements are closed before stmt1 is reused for the tracker query.
			stmt.close();
			stmt1.close();
			stmt1 = conn.createStatement();
			String loc = "";
			// Only the first row of sch2.tracker is used. With no rows, loc stays empty and the
			// PDF path becomes /jasper/<reportName>.pdf.
			ResultSet rs = stmt1.executeQuery("select location from sch2.tracker");
			if (rs.next()) {
				loc = rs.getString(1);
			}
			// The output name depends only on reportName, so each request replaces the last PDF of
			// the same report. An existing file is deleted before the export writes a new one.
			File f = new File(loc + "/jasper/" + reportName + ".pdf");
			if (f.exists())
				f.delete();
			pdfExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, loc + "/jasper/"
					+ reportName + ".pdf");
			// Writes the PDF to the file name set just above.
			pdfExporter.exportReport();
			// The connection is closed before replying; the remaining steps touch only local
			// files.
			conn.close();
			// The link's file part is reportName.pdf, the same name that was written under
			// loc/jasper.
			pw.print("<b>To view The Report Click </b><i><a target='_blank' href='https://localhost:9445/ManageWEB/jasper/"
					+ reportName + ".pdf" + "'>here</a></i>.");
			// The compiled .jasper and filled .jrprint files are deleted. temp.jrxml is left in
			// place and overwritten by the next request.
			f = new File(System.getProperty("user.dir") + "/" + reportName + ".jasper");
			if (f.exists())
				f.delete();
			f = new File(System.getProperty("user.dir") + "/" + reportName + ".jrprint");
			if (f.exists())
				f.delete();
		} catch (Exception e) {
			// The fixed message is followed by the exception's text, for any failure inside the
			// try.
			pw.print("<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"
					+ e.toString());
			// Errors while closing are ignored, so the message already printed is the whole
			// response.
			try {
				if (stmt != null)
					stmt.close();
				if (stmt1 != null)
					stmt1.close();
				conn.close();
			} catch (Exception e1) {
			}
		}
	}
}

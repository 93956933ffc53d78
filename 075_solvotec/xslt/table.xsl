<?xml version="1.0" encoding="UTF-8"?>
<!-- An exported list (table: columns, rows of fields) as an HTML table. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:template match="/table">
    <html>
      <head><title><xsl:value-of select="@name"/></title></head>
      <body>
        <h1><xsl:value-of select="@name"/></h1>
        <table border="1">
          <tr><xsl:for-each select="columns/column"><th><xsl:value-of select="."/></th></xsl:for-each></tr>
          <xsl:for-each select="rows/row">
            <tr><xsl:for-each select="field"><td><xsl:value-of select="."/></td></xsl:for-each></tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>

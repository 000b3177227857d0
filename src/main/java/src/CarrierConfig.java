/*
 * Reads a one-line text resource when constructed, removes its line breaks and splits it at the
 * first '|' into a header and a payload. getCode returns the code from computeCode, which is
 * always 0.
 */
package src;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class CarrierConfig
{
	static
	{
		String[] errorMessages = {"原因可能如下:", "并非中国移动用户", "电话卡已经过期", "余额不足", "信号不足", "其它"};//错误码信息，未使用
	}
	private String payload = null;    
	private String header = null;    
	/**
	 * Field initializers run before the constructor body, so the text is already loaded when the
	 * constructor splits it.
	 */
	private String rawConfig = this.readResource("/yicha.txt");//配置内容，格式为 头部|内容

	/**
	 * 容错检测，取错误码    
	 * @return code 错误码    
	 */    
	public final byte getCode()
	{        
		return computeCode();
	}    

	private byte computeCode()
	{      
		return 0;
	}
	
	public CarrierConfig()
	{        
		// The text must contain a '|', because indexOf returns -1 otherwise and substring(0, -1)
		// throws; for "ab|cd" the header is "ab" and the payload is "cd".
		int index = this.rawConfig.indexOf("|");        
		this.payload = this.rawConfig.substring(index + 1);
		this.header = this.rawConfig.substring(0, index);
	}    

	private String readResource(String resource)    
	{        
		String content = "";        
		InputStream in = null;        
		if ((in = this.getClass().getResourceAsStream(resource)) != null)        
		{          
			ByteArrayOutputStream baos = new ByteArrayOutputStream();          
			int c = 0;            
			try            
			{                
				while((c = in.read()) != -1)
				{                  
					// Dropping each CR and LF byte joins a multi-line file into one string; a
					// missing resource leaves the result empty.
					if(c != '\r' && c !='\n')
					{                     
						baos.write(c);                  
					}                
				}                
				byte[] buf = baos.toByteArray();                
				content = new String(buf,"UTF-8");                
				in.close();                
				baos.close();            
			}            
			catch(Exception e)            
			{                
				e.printStackTrace();            
			}        
		}        
		return content;    
	}
}

/*
 * Identifies a Universal Robots controller from the kernel string in the os.version entry of the
 * injected environment properties. get() maps that string through two regular expressions to a
 * controller version name, "3.0" or "3.1". It reports the platform name only when one of them
 * matched; otherwise both fields are empty. The static helpers then test a RobotPlatformInfo for
 * this platform and compare its version numerically.
 */
package com.albevan.platform.ur;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.albevan.ioc.properties.EnvironmentPropertiesProvider;
import com.albevan.platform.RobotPlatformDetector;
import com.albevan.platform.RobotPlatformInfo;

import java.util.Properties;

public class UniversalRobotPlatformDetector implements RobotPlatformDetector
{
	public static final String	PLATFORM_NAME = "UniversalRobot";
	
	public static final String CB3_0_NAME = "3.0";
	public static final String CB3_1_NAME = "3.1";
	
	private static final String OS_VERSION_KEY = "os.version";
	
	//example: 2.6.15.2-rt20URKernel
	private static final String CB3_0_PATTERN = "^2.6.\\d+.\\d+-rt\\d+URKernel$"; 
	
	//example: 3.14.2-rt3URKernel
	private static final String CB3_1_PATTERN = "^3.14.\\d+-rt\\d+URKernel$";
	
	private final Provider<Properties> _propertiesProvider;
	
	@Inject
	public UniversalRobotPlatformDetector(EnvironmentPropertiesProvider propertiesProvider)
	{	
		_propertiesProvider = propertiesProvider;
	}
	
	@Override
	public RobotPlatformInfo get()
	{	
		final Properties properties = _propertiesProvider.get();
		String osVersion = getFormattedOSVersion(properties.getProperty(OS_VERSION_KEY));
		String platformName = (osVersion != "") ? PLATFORM_NAME : "";
		return new RobotPlatformInfo(platformName, osVersion);
	}

	private String getFormattedOSVersion(String propertiesVersion)
	{
		String formattedVersion = "";
		
		// The patterns are tried in order. For example, "3.14.2-rt3URKernel" fails the first
		// pattern and matches the second, giving "3.1".
		if (propertiesVersion.matches(CB3_0_PATTERN))
		{
			formattedVersion = CB3_0_NAME;
		}
		else if (propertiesVersion.matches(CB3_1_PATTERN))
		{
			formattedVersion = CB3_1_NAME;
		}
		
		return formattedVersion;
	}
	
	public static boolean isUniversalRobotPlatform(final RobotPlatformInfo platformInfo)
	{
		return ((platformInfo != null) && (platformInfo.getPlatformName().equals(PLATFORM_NAME)));
	}
	
	public static boolean isGreaterThanCB3_0(final RobotPlatformInfo platformInfo)
	{
		// The version is parsed as a number: "3.1" gives 3.1 > 3, which is true, while "3.0" gives
		// 3.0, which is false. The name check runs first, so a non-matching platform never reaches
		// the parse.
		return ((platformInfo != null) && (platformInfo.getPlatformName().equals(PLATFORM_NAME)) && Double.parseDouble(platformInfo.getOsVersion()) > 3);
	}

}
